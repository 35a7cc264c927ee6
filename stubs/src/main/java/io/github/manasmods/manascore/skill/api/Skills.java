// Stand-in for ManasCore's Skills: what the mod asks of an entity's skills.
package io.github.manasmods.manascore.skill.api;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public interface Skills {
    Optional<ManasSkillInstance> getSkill(ResourceLocation id);
    Optional<ManasSkillInstance> getSkill(ManasSkill skill);
    boolean startHoldSkill(ManasSkillInstance instance, int keyNumber, int mode);
}
