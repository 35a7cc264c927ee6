/*
 * A client menu that reads the subordinate's ability and skill storage and turns every change into
 * a RequestSubordinateAbilityModeChangePacket sent to the server. init lays out two buttons for
 * each slot of the active preset and one toggle button for each toggleable learned skill;
 * scrolling and the number keys switch presets. After each send the widgets are rebuilt from the
 * storage as it then stands.
 */
package com.quateto.tensura_better_subs.client.screen;

import com.quateto.tensura_better_subs.network.c2s.RequestSubordinateAbilityModeChangePacket;

import dev.architectury.networking.NetworkManager;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ability.AbilitySlot;
import io.github.manasmods.tensura.storage.ability.IAbility;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

/**
 * The subordinate's skill menu: the slots of its active preset, each with a button that puts the
 * next learned skill in it (empty after the last) and one that cycles its mode, and a toggle for
 * each skill that can be toggled. Scrolling changes the preset; number keys 1 to 9 pick one.
 */
public class SubordinateSkillScreen extends Screen {
    private final LivingEntity subordinate;

    public SubordinateSkillScreen(LivingEntity subordinate) {
        super(Component.translatable("tensura_better_subs.screen.subordinate_skills", subordinate.getName()));
        this.subordinate = subordinate;
    }

    @Override
    protected void init() {
        UUID uuid = subordinate.getUUID();
        IAbility ability = TensuraStorages.getAbilityFrom(subordinate);
        int preset = ability.getActivePreset();
        // The learned collection is copied once so that the slot loop and the toggle loop index
        // into the same fixed order.
        List<ManasSkillInstance> learned = List.copyOf(SkillAPI.getSkillsFrom(subordinate).getLearnedSkills());
        List<ManasSkill> learnedSkills = learned.stream().map(ManasSkillInstance::getSkill).toList();
        for (int slot = 0; slot < ability.getAbilitySlots().size(); slot++) {
            AbilitySlot abilitySlot = ability.getAbilitySlot(preset, slot);
            // indexOf gives -1 for an empty slot or for a skill that is no longer learned, so the
            // cycle restarts at the first learned skill. With learned [A, B, C], a slot holding B
            // gives 2 and offers C; a slot holding C gives 3, past the end, so nextSkill is null
            // and a press clears the slot.
            int next = learnedSkills.indexOf(abilitySlot.getSkill()) + 1;
            ManasSkillInstance nextSkill = next < learned.size() ? learned.get(next) : null;
            Component name = abilitySlot.getSkill() == null ? Component.translatable("tensura_better_subs.screen.empty") : abilitySlot.getSkill().getName();
            // The loop variable is copied into an effectively final local because the button
            // lambdas cannot capture a variable that keeps changing.
            int slotIndex = slot;
            addRenderableWidget(Button.builder(Component.translatable("tensura_better_subs.screen.slot", slot + 1, name),
                    button -> send(RequestSubordinateAbilityModeChangePacket.changeAbilityPacket(uuid, slotIndex, preset,
                            nextSkill == null ? null : nextSkill.getSkill().getRegistryName()))).build());
            // The label shows the slot's current mode; the request names only the slot and no
            // target mode.
            addRenderableWidget(Button.builder(Component.translatable("tensura_better_subs.screen.mode", abilitySlot.getMode()),
                    button -> send(RequestSubordinateAbilityModeChangePacket.changeModePacket(uuid, slotIndex, false))).build());
        }
        for (ManasSkillInstance instance : learned) {
            // Skills that canBeToggled rejects for this subordinate get no button; the label reads
            // toggle_off while a skill is toggled and toggle_on otherwise.
            if (!instance.canBeToggled(subordinate)) continue;
            addRenderableWidget(Button.builder(Component.translatable(instance.isToggled() ? "tensura_better_subs.screen.toggle_off" : "tensura_better_subs.screen.toggle_on", instance.getSkill().getName()),
                    button -> send(RequestSubordinateAbilityModeChangePacket.toggleAbilityPacket(uuid, instance.getSkill().getRegistryName()))).build());
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Only the sign of the scroll is sent, and it is negated: a scrollY of 1.0 sends -1.0 and
        // a scrollY of -1.0 sends 1.0. The true flag sets this step apart from the preset number
        // that keyPressed sends with false.
        send(RequestSubordinateAbilityModeChangePacket.changePresetPacket(subordinate.getUUID(), -Math.signum(scrollY), true));
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // GLFW key codes 49 to 57 are the number keys 1 to 9
        if (keyCode >= 49 && keyCode <= 57) {
            // keyCode - 48 maps the key to a preset number, so key 3 (code 51) sends 3; other keys
            // fall through to Screen's default handling, which keeps Escape closing the screen.
            send(RequestSubordinateAbilityModeChangePacket.changePresetPacket(subordinate.getUUID(), keyCode - 48, false));
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    private void send(RequestSubordinateAbilityModeChangePacket packet) {
        NetworkManager.sendToServer(packet);
        // rebuildWidgets reruns init, so the labels are read again from the storage right after
        // the request is sent.
        rebuildWidgets();
    }
}
