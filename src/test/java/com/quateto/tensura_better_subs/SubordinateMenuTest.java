/*
 * Tests Thought Communication's subordinate skill menu. Pressing mode 2 while aiming at a
 * subordinate opens a screen whose buttons and keys change that subordinate's slots, modes,
 * toggles and active preset. RequestSubordinateAbilityModeChangePacket changes the preset
 * directly. Player subordinates are gated by two config flags: subordinatePlayerSkillMenu allows
 * opening the menu and subordinatePlayerSkillManipulation allows changing anything. The flags live
 * in shared static storage, so the AfterEach method turns both off.
 */
package com.quateto.tensura_better_subs;

import static com.quateto.tensura_better_subs.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;
import com.quateto.tensura_better_subs.config.*;
import com.quateto.tensura_better_subs.entity.*;
import com.quateto.tensura_better_subs.network.c2s.*;
import dev.architectury.networking.*;
import io.github.manasmods.manascore.skill.api.*;
import io.github.manasmods.tensura.ability.skill.common.*;
import io.github.manasmods.tensura.registry.skill.*;
import io.github.manasmods.tensura.storage.*;
import io.github.manasmods.tensura.storage.ability.*;
import io.github.manasmods.tensura.util.*;
import java.util.*;
import java.util.stream.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import org.junit.jupiter.api.*;

class SubordinateMenuTest {
    private final ExpandedSkillConfig config = ExpandedSkillStorage.config;
    private final TestWorld world = new TestWorld();
    private final LivingEntity subordinate = world.subordinate(3);
    /**
     * Field initializers run in order, so world exists before the subordinate is created and this
     * skill is learned. JUnit makes a new instance for each test, so each test gets its own
     * copies.
     */
    private final ManasSkillInstance thought = learn(world.owner, CommonSkills.THOUGHT_COMMUNICATION.get());

    @AfterEach
    void resetConfig() {
        config.subordinatePlayerSkillMenu = false;
        config.subordinatePlayerSkillManipulation = false;
    }

    /**
     * Returns whatever screen the press left open. Null means the owner was refused.
     */
    private Screen openMenu(LivingEntity target) {
        world.owner.lookAt(target);
        world.press(thought, 0, 2);
        return Minecraft.getInstance().screen;
    }

    private ServerPlayer playerSubordinate() {
        // A player placed at z = -3 and made the owner's subordinate through SubordinateHelper.
        ServerPlayer follower = new ServerPlayer(world.server.overworld);
        follower.setPos(0, 0, -3);
        SubordinateHelper.setOwner(follower, world.owner);
        return follower;
    }

    @Test
    void thoughtCommunicationHasFiveModesAndMasteryUnlocksThemAll() {
        ThoughtCommunicationSkill skill = CommonSkills.THOUGHT_COMMUNICATION.get();
        assertEquals(5, thought.getModes());
        // With the flag false, mode 0 steps to 2 and mode 2 steps back to 0.
        assertEquals(List.of(2, 0), List.of(skill.nextMode(world.owner, thought, 0, false), skill.nextMode(world.owner, thought, 2, false)));
        // Mastery 100 unlocks all five modes, which then cycle 0, 1, 2, 3, 4 and back to 0.
        thought.setMastery(100);
        assertEquals(List.of(1, 2, 3, 4, 0), IntStream.range(0, 5).mapToObj(mode -> skill.nextMode(world.owner, thought, mode, true)).toList());
        // Mode 5 lies past the five modes and gives "default".
        assertEquals(List.of("thought_communication.movement", "thought_communication.targeting", "thought_communication.skills",
                "thought_communication.select_subordinate", "thought_communication.use_skill", "default"),
                IntStream.range(0, 6).mapToObj(mode -> skill.getModeId(thought, mode)).toList());
    }

    @Test
    void modeTwoOpensTheSkillMenuOfOnesOwnSubordinate() {
        assertEquals("Skills of goblin", openMenu(subordinate).getTitle().getString());
    }

    @Test
    void playerSubordinatesGetTheMenuOnlyWhenConfigured() {
        ServerPlayer follower = playerSubordinate();
        // With subordinatePlayerSkillMenu off, no screen opens and the owner gets not_allowed.
        assertNull(openMenu(follower));
        assertEquals("tensura.targeting.not_allowed", world.lastMessage());
        config.subordinatePlayerSkillMenu = true;
        assertNotNull(openMenu(follower));
    }

    @Test
    void menuActionsChangeTheSubordinatesSlotsModesPresetsAndToggles() {
        for (var skill : List.of(HAKI, GOURMET, CORROSION)) {
            learn(subordinate, skill);
        }
        Screen menu = openMenu(subordinate);
        IAbility ability = TensuraStorages.getAbilityFrom(subordinate);
        // Button 0 puts Haki, the first learned skill, into slot (0, 0).
        menu.children().get(0).onPress();
        assertSame(HAKI, ability.getAbilitySlot(0, 0).getSkill());
        // Pressing button 0 again and then button 1 leaves Gourmet in the slot with mode 1.
        menu.children().get(0).onPress();
        menu.children().get(1).onPress();
        assertSame(GOURMET, ability.getAbilitySlot(0, 0).getSkill());
        assertEquals(1, ability.getAbilitySlot(0, 0).getMode());
        // Button 8 toggles Corrosion and is labelled for the state it would switch to.
        assertEquals("Turn on tensura.skill.corrosion", menu.children().get(8).getMessage().getString());
        menu.children().get(8).onPress();
        assertTrue(SkillAPI.getSkillsFrom(subordinate).getSkill(CORROSION).get().isToggled());
        // Scrolling by -1 moves the active preset from 0 to 1.
        menu.mouseScrolled(0, 0, 0, -1);
        assertEquals(1, ability.getActivePreset());
        // Key code 51 is the GLFW code for the 3 key. It selects the third preset, index 2.
        menu.keyPressed(51, 0, 0);
        assertEquals(2, ability.getActivePreset());
    }

    /**
     * Sends the preset packet without the menu and returns the target's active preset afterwards,
     * so the result shows whether the change was applied.
     */
    private int changePreset(LivingEntity target, int delta) {
        NetworkManager.sendToServer(RequestSubordinateAbilityModeChangePacket.changePresetPacket(target.getUUID(), delta, true));
        return TensuraStorages.getAbilityFrom(target).getActivePreset();
    }

    @Test
    void presetsWrapAndPlayerSubordinatesNeedBothFlags() {
        TensuraStorages.getAbilityFrom(subordinate).setActivePreset(8);
        // Presets wrap: 8 + 1 gives 0 and 0 - 1 gives 8, so indices run from 0 to 8.
        assertEquals(0, changePreset(subordinate, 1));
        assertEquals(8, changePreset(subordinate, -1));

        ServerPlayer follower = playerSubordinate();
        config.subordinatePlayerSkillMenu = true;
        // The menu flag alone is not enough. The preset stays at 0 and the owner gets not_allowed.
        assertEquals(0, changePreset(follower, 1));
        assertEquals("tensura.targeting.not_allowed", world.lastMessage());
        config.subordinatePlayerSkillManipulation = true;
        assertEquals(1, changePreset(follower, 1));
    }
}
