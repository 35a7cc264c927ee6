/*
 * Tests the Food Chain skill grant. Pressing a food-chain skill in its provide mode while aiming
 * at one's own subordinate opens a menu of grantable skills with their costs. Choosing one sends a
 * SubordinateSkillGrantingPacket, which copies the skill to the subordinate, takes magicules from
 * the owner and sets the skill's mode-6 cooldown. Other tests cover the refusals, and
 * SkillGranting's rules on which skills are valid and what they cost. Each test gets a new
 * TestWorld, but the config is one shared static object, so setUp rewrites its fields first.
 */
package com.quateto.tensura_better_subs;

import static com.quateto.tensura_better_subs.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;
import com.quateto.tensura_better_subs.ability.skill.*;
import com.quateto.tensura_better_subs.config.*;
import com.quateto.tensura_better_subs.network.c2s.*;
import dev.architectury.networking.*;
import io.github.manasmods.manascore.skill.api.*;
import io.github.manasmods.tensura.ability.skill.*;
import io.github.manasmods.tensura.ability.skill.Skill.*;
import io.github.manasmods.tensura.registry.skill.*;
import io.github.manasmods.tensura.util.*;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import org.junit.jupiter.api.*;

class SkillGrantTest {
    /**
     * SkillGranting.CONFIG is shared by every test, so changes such as the 1.5 multiplier in
     * grantableSkillsAndTheirCost would carry into later tests without the reset in setUp.
     */
    private final ExpandedSkillConfig.SkillGranting config = SkillGranting.CONFIG;
    private final TestWorld world = new TestWorld();
    /**
     * The subordinate stands at z = 3 and is owned by world.owner, so the owner's presses can
     * target it.
     */
    private final LivingEntity subordinate = world.subordinate(3);
    private ManasSkillInstance gluttony;

    @BeforeEach
    void setUp() {
        config.allowNonSkillGrants = false;
        config.defaultAbilityGrantCost = 1000;
        config.skillGrantCostMultiplier = 1;
        // The Gluttony instance is kept because several tests press it and read its mode-6
        // cooldown.
        gluttony = learn(world.owner, UniqueSkills.GLUTTONY.get());
        // Villain is unique, like Gluttony. Unique skills are rejected by isValidSkillInstance, so
        // only Haki and Corrosion reach the menu.
        for (ManasSkill skill : List.of(HAKI, CORROSION, VILLAIN)) {
            learn(world.owner, skill);
        }
        // Pressing in a provide mode acts on the aimed-at entity, so without this line no menu
        // would open.
        world.owner.lookAt(subordinate);
    }

    private List<String> menu() {
        // Reads the labels of the open screen's buttons in order. If no screen is open, screen is
        // null and this throws.
        return Minecraft.getInstance().screen.children().stream().map(button -> button.getMessage().getString()).toList();
    }

    @Test
    void eachFoodChainSkillOpensTheGrantMenuInItsProvideMode() {
        // Each pair is a skill and its provide mode. The screen is cleared before each press, so a
        // menu left open by the previous entry cannot satisfy the assertion.
        Map.of(UniqueSkills.GLUTTONY.get(), 6, GOURMET, 4, UniqueSkills.STARVED.get(), 3).forEach((skill, mode) -> {
            Minecraft.getInstance().setScreen(null);
            // Gluttony is already known and is reused. Gourmet and Starved are learned here; being
            // unique, they do not appear in the menu.
            world.press(SkillAPI.getSkillsFrom(world.owner).getSkill(skill).orElseGet(() -> learn(world.owner, skill)), 0, mode);
            assertEquals(List.of("tensura.skill.haki (5000 magicules)", "tensura.skill.corrosion (2000 magicules)"), menu());
        });
    }

    @Test
    void otherModesAndOtherTargetsOpenNoMenu() {
        world.press(gluttony, 0, 0);
        // getInt gives 0 both for an absent key and for a stored 0, so this shows that mode 0 left
        // no other mode recorded.
        assertEquals(0, gluttony.getOrCreateTag().getInt("pressedMode"));
        // The goblin at z = -3 is owned by a wild goblin at z = 9, not by the owner, so it is
        // refused with not_targeted.
        world.owner.lookAt(world.goblin(-3, world.goblin(9, null)));
        world.press(gluttony, 0, 6);
        assertEquals("tensura.targeting.not_targeted", world.lastMessage());
        world.owner.lookAt(world.outOfReach());
        // The messages are cleared so that the next assertion cannot pass on the not_targeted
        // message from the goblin target.
        world.owner.messages.clear();
        world.press(gluttony, 0, 6);
        assertEquals("tensura.targeting.not_targeted", world.lastMessage());
        // None of the three presses opened a menu.
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void choosingASkillGrantsACopyChargesTheOwnerAndSetsTheCooldown() {
        world.press(gluttony, 0, 6);
        // Button 0 is Haki, the first entry in the menu order checked above.
        Minecraft.getInstance().screen.children().get(0).onPress();
        assertTrue(knows(subordinate, HAKI));
        // The owner started with 100000 magicules from TestWorld. Granting Haki costs 2500.
        assertEquals(100000 - 2500, EnergyHelper.getMagicule(world.owner));
        assertEquals(config.skillGrantCooldown, gluttony.getCoolDown(6));
        assertEquals("goblin has acquired tensura.skill.haki through the Food Chain.", world.lastMessage());
        assertNull(Minecraft.getInstance().screen);
    }

    /**
     * Sends the grant packet directly, bypassing the menu. Success requires both that the
     * subordinate learned Haki and that the mode-6 cooldown is set.
     */
    private boolean grant(LivingEntity target) {
        NetworkManager.sendToServer(new SubordinateSkillGrantingPacket(target.getUUID(), HAKI.getRegistryName(), gluttony.getSkill().getRegistryName()));
        return knows(target, HAKI) && gluttony.getCoolDown(6) > 0;
    }

    @Test
    void aFailedCheckGrantsNothingAndSetsNoCooldown() {
        // The target goblin's owner is another player, so the grant is refused.
        assertFalse(grant(world.goblin(3, new ServerPlayer(world.server.overworld))));
        // A remaining cooldown of 5 in mode 6 blocks the grant. It is set back to 0 before the
        // next check.
        gluttony.setCoolDown(5, 6);
        assertFalse(grant(subordinate));
        gluttony.setCoolDown(0, 6);
        // A subordinate with exactly 5000 max magicules is refused. At 5001 this check passes and
        // the owner's energy becomes the deciding check.
        magicule(subordinate, 5000);
        assertFalse(grant(subordinate));
        magicule(subordinate, 5001);
        EnergyHelper.isOutOfEnergy(world.owner, 0, 97501);
        assertFalse(grant(subordinate));
        // None of the four refusals left the skill or a cooldown behind.
        assertFalse(knows(subordinate, HAKI));
        assertEquals(0, gluttony.getCoolDown(6));
        // Raising the owner's max by one, to 100001, is enough for the same grant to succeed.
        magicule(world.owner, 100001);
        assertTrue(grant(subordinate));
    }

    @Test
    void grantableSkillsAndTheirCost() {
        // These four types are invalid whatever their cost or mastery.
        for (SkillType type : List.of(SkillType.RESISTANCE, SkillType.INTRINSIC, SkillType.UNIQUE, SkillType.ULTIMATE)) {
            assertFalse(SkillGranting.isValidSkillInstance(new Skill(type, 100, false).createDefaultInstance(), world.owner));
        }
        // A common skill with mastery -1 is refused even though common skills can be granted.
        ManasSkillInstance unmastered = new Skill(SkillType.COMMON, 100, false).createDefaultInstance();
        unmastered.setMastery(-1);
        assertFalse(SkillGranting.isValidSkillInstance(unmastered, world.owner));
        config.skillGrantCostMultiplier = 1.5;
        // The base cost 100 times the 1.5 multiplier gives 150.
        assertEquals(150, SkillGranting.getAcquisitionCost(new Skill(SkillType.EXTRA, 100, false).createDefaultInstance(), world.owner));

        // This skill has no cost of its own. It gives -1 while allowNonSkillGrants is false, then
        // 1000 × 1.5 = 1500 once it is true. With a default cost of 0 it gives -1 again.
        ManasSkillInstance free = new Skill(SkillType.COMMON).createDefaultInstance();
        assertEquals(-1, SkillGranting.getAcquisitionCost(free, world.owner));
        config.allowNonSkillGrants = true;
        assertEquals(1500, SkillGranting.getAcquisitionCost(free, world.owner));
        config.defaultAbilityGrantCost = 0;
        assertEquals(-1, SkillGranting.getAcquisitionCost(free, world.owner));
    }
}
