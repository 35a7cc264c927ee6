// Stand-in for Tensura's IAbility: presets of ability slots and the active preset.
package io.github.manasmods.tensura.storage.ability;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import java.util.List;

public interface IAbility {
    int getActivePreset();
    void setActivePreset(int preset);
    List<AbilitySlot> getAbilitySlots();
    AbilitySlot getAbilitySlot(int preset, int slot);
    AbilitySlot getAbilitySlot(int slot);
    void setAbilitySlot(int preset, int slot, ManasSkill skill, int mode);
    void markDirty();
}
