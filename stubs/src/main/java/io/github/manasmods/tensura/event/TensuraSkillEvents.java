// Stand-in for Tensura's skill events that the mod fires.
package io.github.manasmods.tensura.event;

import dev.architectury.event.*;
import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import net.minecraft.world.entity.LivingEntity;

public interface TensuraSkillEvents {
    Event<SkillPlunder> SKILL_PLUNDER = new Event<>(SkillPlunder.class);
    interface SkillPlunder { EventResult plunder(LivingEntity user, LivingEntity target, boolean steal, Changeable<ManasSkill> skill); }
}
