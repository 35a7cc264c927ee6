/*
 * Runs after the launcher session has loaded the mod and checks that the config, the four payload
 * types, the entity storage, the provide modes and a field on TensuraTamableEntity are all in
 * place.
 */
package com.quateto.tensura_better_subs;

import static com.quateto.tensura_better_subs.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;
import com.quateto.tensura_better_subs.ability.skill.*;
import com.quateto.tensura_better_subs.config.*;
import com.quateto.tensura_better_subs.network.c2s.*;
import com.quateto.tensura_better_subs.network.s2c.*;
import dev.architectury.networking.*;
import io.github.manasmods.manascore.config.*;
import io.github.manasmods.tensura.entity.template.*;
import io.github.manasmods.tensura.registry.skill.*;
import org.junit.jupiter.api.*;

class LoadTest {
    @Test
    void theEntryClassRegistersEverythingAndTheMixinsAreApplied() throws NoSuchFieldException {
        assertNotNull(ConfigRegistry.getConfig(ExpandedSkillConfig.class));
        // The two s2c payload ids are checked with canPlayerReceive and the two c2s ids with
        // canServerReceive.
        assertTrue(NetworkManager.canPlayerReceive(null, OpenHumanoidSkillMenuPayload.TYPE.id()));
        assertTrue(NetworkManager.canPlayerReceive(null, OpenSkillGrantMenuPayload.TYPE.id()));
        assertTrue(NetworkManager.canServerReceive(RequestSubordinateAbilityModeChangePacket.TYPE.id()));
        assertTrue(NetworkManager.canServerReceive(SubordinateSkillGrantingPacket.TYPE.id()));

        TestWorld world = new TestWorld();
        // Matches the storage predicate: a subordinate gets the expansion storage, and the owner,
        // being a player, does not.
        assertNotNull(BetterSubs.getSkillExpansionFrom(world.subordinate(2)));
        assertNull(BetterSubs.getSkillExpansionFrom(world.owner));

        // Each IFoodChain skill reports its own provide mode: 6, 4 and 3 here.
        assertEquals(6, ((IFoodChain) UniqueSkills.GLUTTONY.get()).getProvideMode());
        assertEquals(4, ((IFoodChain) GOURMET).getProvideMode());
        assertEquals(3, ((IFoodChain) UniqueSkills.STARVED.get()).getProvideMode());
        assertEquals(5, CommonSkills.THOUGHT_COMMUNICATION.get().getModes(null));
        assertNotNull(TensuraTamableEntity.class.getDeclaredField("hakiCooldown"));
    }
}
