// Stand-in for ManasCore's skill registry.
package io.github.manasmods.manascore.skill.impl;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import net.minecraft.core.Registry;

public final class SkillRegistry {
    public static final Registry<ManasSkill> SKILLS = new Registry<>();
}
