/*
 * Shared fixture for the tests. Its helpers spawn goblins at a given z with 20000 max magicules
 * and an owner, teach skills, and press them through the owner's skill storage. Because the owner
 * is the client's player, screens opened by presses and packets sent with
 * NetworkManager.sendToServer act for that owner. The constructor also closes any screen a
 * previous test left open.
 */
package com.quateto.tensura_better_subs;

import io.github.manasmods.manascore.skill.api.*;
import io.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.registry.entity.MonsterEntityTypes;
import io.github.manasmods.tensura.registry.skill.*;
import io.github.manasmods.tensura.util.SubordinateHelper;
import net.minecraft.client.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;

/** A server with one level and an owner who is also the client's player. */
final class TestWorld {
    /**
     * Registry values are looked up once and shared by the test classes through static import.
     */
    static final ManasSkill HAKI = ExtraSkills.HAKI.get(), MORTAL_FEAR = ExtraSkills.MORTAL_FEAR.get(), CORROSION = CommonSkills.CORROSION.get();
    static final ManasSkill GOURMET = UniqueSkills.GOURMET.get(), VILLAIN = UniqueSkills.VILLAIN.get();
    static final EntityType<?> ORC_DISASTER = MonsterEntityTypes.ORC_DISASTER.get();
    final MinecraftServer server = new MinecraftServer();
    final ServerPlayer owner = new ServerPlayer(server.overworld);

    TestWorld() {
        // Must come before any press or packet, because the client player is used as the sender of
        // client-to-server packets.
        Minecraft.getInstance().player = owner;
        // The Minecraft instance is a single object shared by all tests, so a menu from an earlier
        // test would otherwise still be open.
        Minecraft.getInstance().setScreen(null);
        // The tests count the owner's magicule charges from this 100000.
        magicule(owner, 100000);
    }

    /** A goblin at (0, 0, z) with 20000 max magicules, owned by the given owner (or wild for null). */
    TensuraTamableEntity goblin(double z, LivingEntity owner) {
        return mob(MonsterEntityTypes.GOBLIN.get(), z, owner);
    }

    TensuraTamableEntity subordinate(double z) {
        return goblin(z, owner);
    }

    /**
     * Every mob stands on the z axis at x = 0. Its max magicules and owner are set before it is
     * returned. A null owner leaves it wild.
     */
    TensuraTamableEntity mob(EntityType<?> type, double z, LivingEntity owner) {
        TensuraTamableEntity mob = new TensuraTamableEntity(type, server.overworld);
        mob.setPos(0, 0, z);
        magicule(mob, 20000);
        SubordinateHelper.setOwner(mob, owner);
        return mob;
    }

    /**
     * Sets the base value of MAX_MAGICULE. The tests use it as the entity's magicule budget.
     */
    static void magicule(LivingEntity entity, double max) {
        entity.getAttribute(TensuraAttributes.MAX_MAGICULE).setBaseValue(max);
    }

    /**
     * Returns the learned instance, so callers can press it or read its cooldowns and tags.
     */
    static ManasSkillInstance learn(LivingEntity entity, ManasSkill skill) {
        ManasSkillInstance instance = skill.createDefaultInstance();
        SkillAPI.getSkillsFrom(entity).learnSkill(instance);
        return instance;
    }

    static boolean knows(LivingEntity entity, ManasSkill skill) {
        return SkillAPI.getSkillsFrom(entity).getSkill(skill).isPresent();
    }

    /**
     * Starts holding the skill in the owner's storage with the given key number and mode. This
     * runs the skill's press handling, which the tests treat as the key press.
     */
    void press(ManasSkillInstance instance, int keyNumber, int mode) {
        SkillAPI.getSkillsFrom(owner).startHoldSkill(instance, keyNumber, mode);
    }

    /** A mob that no one at the origin aims at within reach. */
    LivingEntity outOfReach() {
        // goblin() first places it at z = 0. It is then moved to x = 20, off the axis where the
        // other mobs stand.
        LivingEntity mob = goblin(0, null);
        mob.setPos(20, 0, 0);
        return mob;
    }

    /**
     * At Minecraft's 20 ticks per second, ticks(20) is one second of game time.
     */
    void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tickServer();
        }
    }

    String lastMessage() {
        // Returns an empty string when there are no messages, so assertions compare strings
        // instead of failing on index -1.
        return owner.messages.isEmpty() ? "" : owner.messages.get(owner.messages.size() - 1).getString();
    }
}
