/*
 * Checks how a subordinate with haki skills in its slots reacts to its target, with each check
 * advancing the world by twenty ticks. withHaki sets the user's magicule to ratio times the
 * target's 1000, puts the target at the given distance, and fills the slots in the order given.
 */
package com.quateto.tensura_better_subs;

import static com.quateto.tensura_better_subs.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;
import io.github.manasmods.manascore.skill.api.*;
import io.github.manasmods.manascore.skill.impl.*;
import io.github.manasmods.tensura.ability.*;
import io.github.manasmods.tensura.entity.template.*;
import io.github.manasmods.tensura.registry.skill.*;
import io.github.manasmods.tensura.storage.*;
import net.minecraft.world.entity.*;
import org.junit.jupiter.api.*;

class HakiTest {
    private final TestWorld world = new TestWorld();
    private final TensuraTamableEntity user = world.subordinate(0);
    private final LivingEntity target = world.goblin(20, null);

    private TensuraTamableEntity withHaki(double ratio, double distance, ManasSkill... skills) {
        magicule(user, ratio * 1000);
        magicule(target, 1000);
        target.setPos(0, 0, distance);
        for (int slot = 0; slot < skills.length; slot++) {
            learn(user, skills[slot]);
            TensuraStorages.getAbilityFrom(user).setAbilitySlot(0, slot, skills[slot], 0);
        }
        user.setTarget(target);
        return user;
    }

    private boolean checkHolds(int checks, ManasSkill skill) {
        world.ticks(20 * checks);
        return TickingSkill.isTickingSkill(user, skill);
    }

    @Test
    void hakiMeetsATargetWalkingIntoRangeThenIsReleasedAndRests() {
        // Traced check by check: nothing at distance 20, a start at 12, still held five checks
        // later, released on the next, resting for thirty checks, started again, then still held
        // two checks after the target moves to 30 and released on the third.
        withHaki(10, 20, HAKI);
        assertFalse(checkHolds(1, HAKI));
        target.setPos(0, 0, 12);
        assertTrue(checkHolds(1, HAKI));
        assertTrue(checkHolds(5, HAKI));
        assertFalse(checkHolds(1, HAKI));
        assertFalse(checkHolds(30, HAKI));
        assertTrue(checkHolds(1, HAKI));
        target.setPos(0, 0, 30);
        assertTrue(checkHolds(2, HAKI));
        assertFalse(checkHolds(1, HAKI));
    }

    @Test
    void theEpRatioSetsTheRange() {
        // Each row is ratio, distance, expected: ratio 10 holds at 14 but not at 16, ratio 6 at 9
        // but not at 11, ratio 2 at 5 but not at 7, and 1.5 not even at 1. Each case gets a fresh
        // HakiTest with its own world.
        double[][] cases = {{10, 14, 1}, {10, 16, 0}, {6, 9, 1}, {6, 11, 0}, {2, 5, 1}, {2, 7, 0}, {1.5, 1, 0}};
        for (double[] haki : cases) {
            HakiTest test = new HakiTest();
            test.withHaki(haki[0], haki[1], HAKI);
            assertEquals(haki[2] == 1, test.checkHolds(1, HAKI), "ratio " + haki[0] + " at " + haki[1]);
        }
    }

    @Test
    void theFirstHakiInPriorityOrderIsUsedAndAFailedStartWaitsThreeChecks() {
        withHaki(10, 5, HAKI, VILLAIN);
        ManasSkillInstance villain = SkillUtils.getSkillOrNull(user, VILLAIN);
        // The cooldown makes the first Villain start fail; once it is cleared, Villain stays idle
        // for three more checks and then starts, while Haki in the first slot never ticks.
        villain.setCoolDown(100, 0);
        assertFalse(checkHolds(1, VILLAIN));
        villain.setCoolDown(0, 0);
        assertFalse(checkHolds(3, VILLAIN));
        assertTrue(checkHolds(1, VILLAIN));
        assertFalse(TickingSkill.isTickingSkill(user, HAKI));
    }
}
