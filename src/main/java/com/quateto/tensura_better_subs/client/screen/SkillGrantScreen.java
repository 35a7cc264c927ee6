/*
 * A client menu built from the player's learned skills. Each skill that SkillGranting accepts for
 * this player becomes a button labelled with its name and its rounded acquisition cost. Pressing a
 * button sends the subordinate's UUID, the chosen skill's registry id and the id of the granting
 * skill to the server in a SubordinateSkillGrantingPacket, then closes the screen; the grant
 * itself happens server-side.
 */
package com.quateto.tensura_better_subs.client.screen;

import com.quateto.tensura_better_subs.ability.skill.SkillGranting;
import com.quateto.tensura_better_subs.network.c2s.SubordinateSkillGrantingPacket;

import dev.architectury.networking.NetworkManager;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Lists the player's skills that can be granted to the subordinate, with their cost; choosing one
 * asks the server to grant it through the food-chain skill.
 */
public class SkillGrantScreen extends Screen {
    private final Player player;
    private final LivingEntity subordinate;
    private final ResourceLocation skillGrantingSkill;

    public SkillGrantScreen(Player player, LivingEntity subordinate, ResourceLocation skillGrantingSkill) {
        super(Component.translatable("tensura_better_subs.screen.skill_grant", subordinate.getName()));
        this.player = player;
        this.subordinate = subordinate;
        this.skillGrantingSkill = skillGrantingSkill;
    }

    @Override
    protected void init() {
        // The entries are rebuilt whenever init runs, so the list reflects the player's skills at
        // that moment. Skills failing isValidSkillInstance get no button, and the cost is rounded
        // only for the label, so 1234.6 shows as 1235.
        for (ManasSkillInstance instance : SkillAPI.getSkillsFrom(player).getLearnedSkills()) {
            if (!SkillGranting.isValidSkillInstance(instance, player)) continue;
            Component label = Component.translatable("tensura_better_subs.screen.skill_grant.entry",
                    instance.getSkill().getName(), Math.round(SkillGranting.getAcquisitionCost(instance, player)));
            // The lambda captures instance, so each button sends its own skill; onClose runs after
            // sending, so one press makes one request.
            addRenderableWidget(Button.builder(label, button -> {
                NetworkManager.sendToServer(new SubordinateSkillGrantingPacket(subordinate.getUUID(), instance.getSkill().getRegistryName(), skillGrantingSkill));
                onClose();
            }).build());
        }
    }
}
