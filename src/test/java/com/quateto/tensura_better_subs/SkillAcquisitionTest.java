/*
 * Exercises the acquisition rules end to end. Each test sets the config's rule lists, causes
 * kills, damage, EP changes or item use in a test world, then ticks the world and checks which
 * skills the entity knows and what message the owner got. ExpandedSkillStorage reads
 * config.SkillAcquisition on every check, so the lists set in setRules take effect at once.
 */
package com.quateto.tensura_better_subs;

import static com.quateto.tensura_better_subs.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;
import com.quateto.tensura_better_subs.config.*;
import com.quateto.tensura_better_subs.entity.*;
import io.github.manasmods.tensura.registry.entity.*;
import io.github.manasmods.tensura.registry.skill.*;
import io.github.manasmods.tensura.util.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import org.junit.jupiter.api.*;

class SkillAcquisitionTest {
    /**
     * The scroll item that the skillItems rule "tensura_better_subs:haki_scroll tensura:haki"
     * names.
     */
    private static final Item SCROLL = Registry.register(BuiltInRegistries.ITEM, BetterSubs.rl("haki_scroll"), new Item());
    private final ExpandedSkillConfig.SkillAcquisition rules = ExpandedSkillStorage.config.SkillAcquisition;
    private final TestWorld world = new TestWorld();

    @BeforeEach
    void setRules() {
        // The config object is shared static state, so every test starts from these lists;
        // "tensura:unknown 10" names no registered skill and must be skipped rather than break the
        // other rules.
        rules.epSkills = new ArrayList<>(List.of("tensura:haki 50000", "tensura:unknown 10"));
        rules.killSkills = new ArrayList<>(List.of("tensura:goblin tensura:mortal_fear 2"));
        rules.damageSkills = new ArrayList<>(List.of("tensura:corrosion 10"));
        rules.skillItems = new ArrayList<>(List.of("tensura_better_subs:haki_scroll tensura:haki"));
    }

    private static void hit(LivingEntity victim, Entity attacker, float amount) {
        victim.hurt(new DamageSource(attacker), amount);
    }

    private Projectile arrow(Entity owner) {
        Projectile arrow = new Projectile(EntityType.ARROW, world.server.overworld);
        arrow.setOwner(owner);
        return arrow;
    }

    @Test
    void epGrowthGrantsTheEpSkillsItReachesAtTheNextStorageTick() {
        // Setting magicule to 50000 reaches the haki rule exactly, yet haki appears only after
        // twenty ticks, and the owner's message names the subordinate's own growth as the source.
        LivingEntity subordinate = world.subordinate(2);
        magicule(subordinate, 50000);
        assertFalse(knows(subordinate, HAKI));
        world.ticks(20);
        assertTrue(knows(subordinate, HAKI));
        assertEquals("goblin has acquired tensura.skill.haki through its own growth.", world.lastMessage());
    }

    @Test
    void anEpDropOrARiseWhileOwnerlessChangesNothing() {
        // A rise before the goblin has an owner, or while its owner is unset, grants nothing
        // later, even though dropped's final 70000 is above the 50000 threshold.
        LivingEntity wild = world.goblin(2, null);
        magicule(wild, 60000);
        SubordinateHelper.setOwner(wild, world.owner);
        LivingEntity dropped = world.subordinate(3);
        SubordinateHelper.setOwner(dropped, null);
        magicule(dropped, 80000);
        SubordinateHelper.setOwner(dropped, world.owner);
        magicule(dropped, 70000);
        world.ticks(20);
        assertFalse(knows(wild, HAKI));
        assertFalse(knows(dropped, HAKI));
    }

    @Test
    void directAndProjectileKillsAreTalliedUntilTheCountIsReached() {
        // The rule needs two goblin kills: one direct kill leaves the tally at 1, and a kill by
        // the subordinate's arrow brings it to 2.
        LivingEntity subordinate = world.subordinate(2);
        hit(world.goblin(5, null), subordinate, 100);
        world.ticks(20);
        assertFalse(knows(subordinate, MORTAL_FEAR));
        hit(world.goblin(5, null), arrow(subordinate), 100);
        world.ticks(20);
        assertTrue(knows(subordinate, MORTAL_FEAR));
    }

    @Test
    void killsByOwnerlessMobsOrPlayersAreNotCounted() {
        LivingEntity wild = world.goblin(2, null);
        // Two kills while wild, one by the owner and one by the owner's arrow; none of the four
        // counts once the goblin is owned.
        for (Entity killer : List.of(wild, wild, world.owner, arrow(world.owner))) {
            hit(world.goblin(5, null), killer, 100);
        }
        SubordinateHelper.setOwner(wild, world.owner);
        world.ticks(20);
        assertFalse(knows(wild, MORTAL_FEAR));
    }

    @Test
    void damageTakenIsSummedUntilTheTotalIsReached() {
        // 6 plus 6 reaches the corrosion rule's 10 only on the second hit.
        LivingEntity subordinate = world.subordinate(2);
        hit(subordinate, world.goblin(5, null), 6);
        world.ticks(20);
        assertFalse(knows(subordinate, CORROSION));
        hit(subordinate, world.goblin(5, null), 6);
        world.ticks(20);
        assertTrue(knows(subordinate, CORROSION));
    }

    @Test
    void storageTicksOncePerSecond() {
        LivingEntity subordinate = world.subordinate(2);
        // A single 10-point hit meets the rule at once, but the grant waits until the twentieth
        // tick.
        hit(subordinate, world.owner, 10);
        world.ticks(19);
        assertFalse(knows(subordinate, CORROSION));
        world.ticks(1);
        assertTrue(knows(subordinate, CORROSION));
    }

    @Test
    void theOrcDisasterGrantsCorrosionToTheKillersSideThatLastHurtIt() {
        // Corrosion is learned the moment the orc dies, with no ticks, by subordinates that hurt
        // it: idle never hit it, and far hit it yet is left out. A killing subordinate learns it
        // too, and a kill by an ownerless goblin grants nothing to the one that hurt the orc.
        LivingEntity near = world.subordinate(2), idle = world.subordinate(3), far = world.subordinate(45);
        LivingEntity orc = world.mob(ORC_DISASTER, 5, null);
        hit(orc, near, 1);
        hit(orc, far, 1);
        hit(orc, world.owner, 100);
        assertTrue(knows(near, CORROSION));
        assertFalse(knows(idle, CORROSION));
        assertFalse(knows(far, CORROSION));

        LivingEntity other = world.subordinate(2), killer = world.subordinate(3);
        LivingEntity secondOrc = world.mob(ORC_DISASTER, 5, null);
        hit(secondOrc, other, 1);
        hit(secondOrc, killer, 100);
        assertTrue(knows(other, CORROSION));
        assertTrue(knows(killer, CORROSION));

        LivingEntity bystander = world.subordinate(2);
        LivingEntity thirdOrc = world.mob(ORC_DISASTER, 5, null);
        hit(thirdOrc, bystander, 1);
        hit(thirdOrc, world.goblin(6, null), 100);
        assertFalse(knows(bystander, CORROSION));
    }

    @Test
    void aProjectileHitMakesItsOwnerTheAttacker() {
        LivingEntity archer = world.subordinate(2);
        LivingEntity orc = world.mob(ORC_DISASTER, 5, null);
        // The arrow's owner becomes the attacker, so the archer counts as having hurt the orc when
        // the owner's arrow kills it.
        hit(orc, arrow(archer), 1);
        assertSame(orc, archer.getLastHurtMob());
        hit(orc, arrow(world.owner), 100);
        assertTrue(knows(archer, CORROSION));
    }

    private boolean use(Player player, LivingEntity target, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // Returns whether the interaction ended further evaluation.
        return player.interactOn(target, InteractionHand.MAIN_HAND).interruptsFurtherEvaluation();
    }

    @Test
    void anOwnerCrouchingUsesASkillItemOnTheirSubordinate() {
        LivingEntity subordinate = world.subordinate(2);
        ItemStack stack = new ItemStack(SCROLL, 2);
        // Crouching and using the scroll grants haki and uses up one of the two scrolls.
        world.owner.crouching = true;
        assertTrue(use(world.owner, subordinate, stack));
        assertTrue(knows(subordinate, HAKI));
        assertEquals(1, stack.getCount());
    }

    @Test
    void aSkillItemIsNotUsedUnlessEveryConditionHolds() {
        LivingEntity subordinate = world.subordinate(2);
        ItemStack stack = new ItemStack(SCROLL, 2);
        // Each refused use lacks one condition: crouching, an item named by a rule, ownership of
        // the target, or a server-side level.
        assertFalse(use(world.owner, subordinate, stack));
        world.owner.crouching = true;
        assertFalse(use(world.owner, subordinate, new ItemStack(new Item(), 1)));
        ServerPlayer stranger = new ServerPlayer(world.server.overworld);
        stranger.crouching = true;
        assertFalse(use(stranger, subordinate, stack));
        Player client = new Player(new Level(true, null));
        client.crouching = true;
        LivingEntity clientSubordinate = new LivingEntity(MonsterEntityTypes.GOBLIN.get(), client.level());
        SubordinateHelper.setOwner(clientSubordinate, client);
        assertFalse(use(client, clientSubordinate, stack));
        assertFalse(knows(subordinate, HAKI));
        assertFalse(knows(clientSubordinate, HAKI));

        // In creative the grant goes through without spending a scroll; a second use in survival,
        // with haki now known, is refused and leaves both scrolls.
        world.owner.creative = true;
        assertTrue(use(world.owner, subordinate, stack));
        assertEquals(2, stack.getCount());
        world.owner.creative = false;
        assertFalse(use(world.owner, subordinate, stack));
        assertEquals(2, stack.getCount());
    }
}
