// Stand-in for Tensura's extra skills.
package io.github.manasmods.tensura.registry.skill;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.tensura.ability.skill.Skill;

public final class ExtraSkills {
    public static final RegistrySupplier<Skill> HAKI = CommonSkills.register("haki", new Skill(Skill.SkillType.EXTRA, 5000, false));
    public static final RegistrySupplier<Skill> MORTAL_FEAR = CommonSkills.register("mortal_fear", new Skill(Skill.SkillType.EXTRA, 10000, false));
    public static final RegistrySupplier<Skill> HERO_HAKI = CommonSkills.register("hero_haki", new Skill(Skill.SkillType.EXTRA, 50000, false));
    public static final RegistrySupplier<Skill> DEMON_LORD_HAKI = CommonSkills.register("demon_lord_haki", new Skill(Skill.SkillType.EXTRA, 50000, false));
}
