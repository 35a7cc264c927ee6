// Stand-in for Tensura's common skills.
package io.github.manasmods.tensura.registry.skill;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.impl.SkillRegistry;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.ability.skill.common.ThoughtCommunicationSkill;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public final class CommonSkills {
    public static final RegistrySupplier<Skill> CORROSION = register("corrosion", new Skill(Skill.SkillType.COMMON, 2000, true));
    public static final RegistrySupplier<ThoughtCommunicationSkill> THOUGHT_COMMUNICATION = register("thought_communication", new ThoughtCommunicationSkill());
    static <T extends ManasSkill> RegistrySupplier<T> register(String path, T skill) {
        return new RegistrySupplier<>(Registry.register(SkillRegistry.SKILLS, ResourceLocation.fromNamespaceAndPath("tensura", path), skill));
    }
}
