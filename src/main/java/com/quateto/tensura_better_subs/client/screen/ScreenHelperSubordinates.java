/*
 * Static entry points that build SkillGrantScreen or SubordinateSkillScreen for a given
 * subordinate and show it with Minecraft.getInstance().setScreen, which replaces any screen
 * already open; they run on the client, where that Minecraft instance exists.
 */
package com.quateto.tensura_better_subs.client.screen;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Opens the mod's client screens.
 */
public final class ScreenHelperSubordinates {
    public static void openSkillGrantScreen(Player player, LivingEntity subordinate, ResourceLocation skillGrantingSkill) {
        Minecraft.getInstance().setScreen(new SkillGrantScreen(player, subordinate, skillGrantingSkill));
    }

    public static void openSubordinateSkillScreen(LivingEntity subordinate) {
        Minecraft.getInstance().setScreen(new SubordinateSkillScreen(subordinate));
    }
}
