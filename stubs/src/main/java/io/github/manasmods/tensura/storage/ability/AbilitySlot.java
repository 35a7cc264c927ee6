// Stand-in for Tensura's AbilitySlot: a skill and the mode it is used in.
package io.github.manasmods.tensura.storage.ability;

import io.github.manasmods.manascore.skill.api.ManasSkill;

public record AbilitySlot(ManasSkill getSkill, int getMode) {
}
