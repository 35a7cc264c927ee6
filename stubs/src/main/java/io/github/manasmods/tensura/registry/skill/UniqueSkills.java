// Stand-in for Tensura's unique skills.
package io.github.manasmods.tensura.registry.skill;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.ability.skill.unique.*;

public final class UniqueSkills {
    public static final RegistrySupplier<GluttonySkill> GLUTTONY = CommonSkills.register("gluttony", new GluttonySkill());
    public static final RegistrySupplier<GourmetSkill> GOURMET = CommonSkills.register("gourmet", new GourmetSkill());
    public static final RegistrySupplier<StarvedSkill> STARVED = CommonSkills.register("starved", new StarvedSkill());
    public static final RegistrySupplier<Skill> THROWER = CommonSkills.register("thrower", new Skill(Skill.SkillType.UNIQUE));
    public static final RegistrySupplier<Skill> VILLAIN = CommonSkills.register("villain", new Skill(Skill.SkillType.UNIQUE));
}
