/*
 * Adds a provide action to the gluttony skill. A press in mode 6 calls the IFoodChain method
 * openProvideMenu with this skill and cancels the original handler, while presses in any other
 * mode run the original handler. getProvideMode returns the same number 6.
 */
package com.quateto.tensura_better_subs.mixin.tensura.ability.skill.unique;

import com.quateto.tensura_better_subs.ability.skill.IFoodChain;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.skill.unique.GluttonySkill;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GluttonySkill.class)
public class MixinGluttonySkill implements IFoodChain {

    @Inject(method = "onPressed(Lio/github/manasmods/manascore/skill/api/ManasSkillInstance;Lnet/minecraft/world/entity/LivingEntity;II)V", at = @At("HEAD"), cancellable = true, remap = true)
    private void onPressed(ManasSkillInstance instance, LivingEntity entity, int keyNumber, int mode, CallbackInfo ci) {
        switch (mode) {
            case 6 -> {
                // The cast through Object is needed because the mixin class is not statically a
                // GluttonySkill, even though at runtime this is the target instance.
                this.openProvideMenu(entity, (GluttonySkill) (Object) this);
                ci.cancel();
            }
        }
    }

    @Override
    public int getProvideMode() {
        return 6;
    }
}
