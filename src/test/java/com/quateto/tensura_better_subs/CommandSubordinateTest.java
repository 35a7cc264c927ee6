/*
 * Drives the owner's thought-communication skill in a test world. Pressing mode 3 while looking at
 * a mob selects it, mode 4 makes the selected subordinate use the skill in its slot, and releasing
 * the skill ends that use. Each test checks the chat reply the owner receives and whether the
 * skill is ticking.
 */
package com.quateto.tensura_better_subs;

import static com.quateto.tensura_better_subs.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;
import io.github.manasmods.manascore.skill.api.*;
import io.github.manasmods.manascore.skill.impl.*;
import io.github.manasmods.tensura.data.*;
import io.github.manasmods.tensura.registry.skill.*;
import io.github.manasmods.tensura.storage.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.entity.*;
import org.junit.jupiter.api.*;

class CommandSubordinateTest {
    /**
     * Registered once per class so that clones can be spawned with world.mob; the tag passed here
     * marks them as clones.
     */
    private static final EntityType<?> CLONE = Registry.register(BuiltInRegistries.ENTITY_TYPE, BetterSubs.rl("clone"), new EntityType<>(TensuraEntityTags.CLONES));
    private final TestWorld world = new TestWorld();
    private final LivingEntity subordinate = withSkill(world.subordinate(3), HAKI);
    private final ManasSkillInstance thought = learn(world.owner, CommonSkills.THOUGHT_COMMUNICATION.get());

    private static LivingEntity withSkill(LivingEntity entity, ManasSkill skill) {
        learn(entity, skill);
        // Puts the skill in the ability slot that the mode-4 command reads, as the "cannot use
        // None" reply after this slot is cleared shows.
        TensuraStorages.getAbilityFrom(entity).setAbilitySlot(0, 1, skill, 0);
        return entity;
    }

    private void press(int mode, LivingEntity aim) {
        world.owner.lookAt(aim);
        world.press(thought, 1, mode);
    }

    private void release() {
        SkillAPI.getSkillsFrom(world.owner).handleSkillRelease(thought, 1, 4, false);
    }

    private boolean holds(LivingEntity entity, ManasSkill skill) {
        return TickingSkill.isTickingSkill(entity, skill);
    }

    @Test
    void theSelectedSubordinateHoldsItsSlotSkillUntilRelease() {
        press(3, subordinate);
        assertEquals("goblin is selected.", world.lastMessage());
        press(4, subordinate);
        assertTrue(holds(subordinate, HAKI));
        assertEquals("goblin uses tensura.skill.haki.", world.lastMessage());
        release();
        assertFalse(holds(subordinate, HAKI));
    }

    @Test
    void aimingAtAnotherMobKeepsTheSelectionAndAimingAtNothingClearsIt() {
        press(3, subordinate);
        // Aiming at an ownerless goblin is refused with not_allowed, and the earlier selection
        // still lets mode 4 run; aiming at nothing in reach afterwards clears the selection.
        press(3, world.goblin(-3, null));
        assertEquals("tensura.targeting.not_allowed", world.lastMessage());
        press(4, subordinate);
        assertTrue(holds(subordinate, HAKI));
        release();
        press(3, world.outOfReach());
        press(4, subordinate);
        assertFalse(holds(subordinate, HAKI));
    }

    @Test
    void anEmptySlotThrowerOnACloneAndAFarSubordinateAreRefused() {
        TensuraStorages.getAbilityFrom(subordinate).setAbilitySlot(0, 1, null, 0);
        press(3, subordinate);
        press(4, subordinate);
        assertEquals("goblin cannot use None.", world.lastMessage());

        // A clone is refused Thrower with a reply naming the skill, and a subordinate selected at
        // distance 4 and moved to 40 before mode 4 gets not_targeted.
        LivingEntity clone = withSkill(world.mob(CLONE, -3, world.owner), UniqueSkills.THROWER.get());
        press(3, clone);
        press(4, clone);
        assertFalse(holds(clone, UniqueSkills.THROWER.get()));
        assertEquals("clone cannot use tensura.skill.thrower.", world.lastMessage());

        LivingEntity far = withSkill(world.subordinate(0), HAKI);
        far.setPos(4, 0, 0);
        press(3, far);
        far.setPos(40, 0, 0);
        press(4, far);
        assertFalse(holds(far, HAKI));
        assertEquals("tensura.targeting.not_targeted", world.lastMessage());
    }
}
