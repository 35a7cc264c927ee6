/*
 * Makes a tamable entity hold a haki-type skill while its target is close enough for its EP
 * advantage, then release it. The check runs on the server once per second. Per-entity fields
 * carry state between checks: the chosen skill and its slot, whether it is held, streak counters
 * for in-range and held checks, and a cooldown counted in checks. A check picks the
 * highest-priority haki skill found in the ability slots and starts holding it through the skill
 * storage. It releases the hold after three checks out of range or seven checks held, then waits
 * 30 checks.
 */
package com.quateto.tensura_better_subs.mixin.tensura.entity.template;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.api.Skills;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.manascore.skill.impl.TickingSkill;
import io.github.manasmods.manascore.storage.impl.StorageManager;
import io.github.manasmods.tensura.ability.SkillUtils;
import io.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import io.github.manasmods.tensura.registry.skill.ExtraSkills;
import io.github.manasmods.tensura.registry.skill.UniqueSkills;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ability.AbilitySlot;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TensuraTamableEntity.class)
public class MixinTensuraTamableEntity {
    /**
     * True only after startHoldSkill accepted the hold; cleared when the hold is released.
     */
    private boolean usingHaki = false;
    private ManasSkill hakiSkill = null;
    /**
     * Index into the ability slot list where hakiSkill was found, used for both start and release;
     * -1 while no skill is chosen.
     */
    private int hakiSlot = -1;
    /**
     * Number of one-second checks still to skip; each skipped check lowers it by one.
     */
    private int hakiCooldown = 0;
    /**
     * Consecutive checks with the skill held, counting the check that started it; drops to 0 on
     * any check where it is not held.
     */
    private int hakiActiveChecks = 0;
    /**
     * Consecutive checks with no target in range; a check with no target at all also counts.
     */
    private int outOfRangeChecks = 0;

    @Inject(method = "tick", at = @At("TAIL"))
    private void hakiTick(CallbackInfo ci) {
        TensuraTamableEntity self = (TensuraTamableEntity)(Object)this;

        if (self.level().isClientSide()) return; // server-only tick logic
        if (self.tickCount % 20 != 0) return; // every 1 seconds

        // Cooldown logic
        if (hakiCooldown > 0) {
            hakiCooldown--;
            // Returning here also leaves both streak counters frozen until the cooldown ends.
            return;
        }

        LivingEntity target = self.getTarget();

        boolean shouldContinueToUseHaki = false;
        if (target != null) {
            // Ratio of this entity's max EP to the target's. For example, 5000 over 500 gives 10,
            // which allows haki within 15 blocks.
            double targetEPMul = EnergyHelper.getMaxEP(self) / EnergyHelper.getMaxEP(target);
            double distanceSqr = self.distanceToSqr(target);
            shouldContinueToUseHaki = shouldUseHaki(distanceSqr, targetEPMul);
            // Once a skill is chosen it is kept until release, so the slot search runs only while
            // no skill is chosen; the start below runs at each check in range while it is not in use.
            if (hakiSkill == null) {
                // Ordered by priority: the first haki skill found in a slot is used
                List<ManasSkill> hakiSkills = List.of(
                    UniqueSkills.VILLAIN.get(),
                    ExtraSkills.HERO_HAKI.get(),
                    ExtraSkills.DEMON_LORD_HAKI.get(),
                    ExtraSkills.MORTAL_FEAR.get(),
                    ExtraSkills.HAKI.get()
                );

                // Each skill is searched across all slots before the next skill is tried, so skill
                // priority beats slot position. With HAKI in slot 0 and VILLAIN in slot 3, VILLAIN
                // at index 3 is chosen.
                List<AbilitySlot> slots = TensuraStorages.getAbilityFrom(self).getAbilitySlots();
                for (ManasSkill skill : hakiSkills) {
                    for (int i = 0; i < slots.size(); i++) {
                        if (slots.get(i).getSkill() == skill) {
                            hakiSkill = skill;
                            hakiSlot = i;
                            break;
                        }
                    }
                    // Without this break, a later, lower-priority skill found in a slot would
                    // overwrite the choice.
                    if (hakiSkill != null) break;
                }
            }

            if (shouldContinueToUseHaki && hakiSkill != null && !usingHaki) {
                Skills storage = SkillAPI.getSkillsFrom(self);
                ManasSkillInstance instance = SkillUtils.getSkillOrNull(self, hakiSkill);
                // Starting needs three things: the entity owns an instance of the skill, the skill
                // is not already ticking for it, and startHoldSkill accepts the hold at the found
                // slot.
                usingHaki = (instance != null && !TickingSkill.isTickingSkill(self, hakiSkill) && storage.startHoldSkill(instance, hakiSlot, 0));
                // A failed start drops the choice and waits 3 checks, so the slot search runs
                // again afterwards.
                if (!usingHaki) {
                    hakiSkill = null;
                    hakiCooldown = 3;
                    hakiSlot = -1;
                }
            }
        }

        // Any in-range check resets this streak, and every other check adds one.
        outOfRangeChecks = shouldContinueToUseHaki ? 0 : outOfRangeChecks + 1;
        hakiActiveChecks = usingHaki ? hakiActiveChecks + 1 : 0;

        // Release when out of range for a while or after holding too long
        if (usingHaki && (outOfRangeChecks > 2 || hakiActiveChecks > 6)) {
            usingHaki = false;
            // The release passes the same slot the hold was started with.
            SkillStorage storage = StorageManager.getStorage(self, SkillStorage.getKey());
            if (storage == null) {
                return;
            } else {
                storage.getSkill(hakiSkill).ifPresent(skillInstance -> {
                    storage.handleSkillRelease(skillInstance, hakiSlot, 0, false);
                });
                hakiSkill = null;
                hakiSlot = -1;
                hakiActiveChecks = 0;
                // 30 one-second checks must pass before a haki skill can be chosen again.
                hakiCooldown = 30;
            }
        }
    }

    // The more EP this entity has over its target, the farther away haki is used
    private boolean shouldUseHaki(double distanceSqr, double targetEPMul) {
        // Squared distances 225, 100 and 36 mean 15, 10 and 6 blocks. A ratio of 7 fails the first
        // test but passes the second, giving 10 blocks. A ratio below 2 never triggers haki.
        if (targetEPMul >= 10.0 && distanceSqr < 225) {
            return true;
        }
        if (targetEPMul >= 6.0) {
            if (distanceSqr < 100) {
                return true;
            }
        }
        if (targetEPMul >= 2.0) {
            if (distanceSqr < 36) {
                return true;
            }
        }
        return false;
    }
}
