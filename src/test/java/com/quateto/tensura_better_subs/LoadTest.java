package com.quateto.tensura_better_subs;

import static org.junit.jupiter.api.Assertions.*;

import com.quateto.tensura_better_subs.ability.skill.IFoodChain;
import com.quateto.tensura_better_subs.config.ExpandedSkillConfig;
import com.quateto.tensura_better_subs.network.c2s.RequestSubordinateAbilityModeChangePacket;
import com.quateto.tensura_better_subs.network.c2s.SubordinateSkillGrantingPacket;
import com.quateto.tensura_better_subs.network.s2c.OpenHumanoidSkillMenuPayload;
import com.quateto.tensura_better_subs.network.s2c.OpenSkillGrantMenuPayload;

import dev.architectury.networking.NetworkManager;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import io.github.manasmods.tensura.registry.skill.CommonSkills;
import io.github.manasmods.tensura.registry.skill.UniqueSkills;

import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void theEntryClassRegistersEverythingAndTheMixinsAreApplied() throws NoSuchFieldException {
        assertNotNull(ConfigRegistry.getConfig(ExpandedSkillConfig.class));
        assertTrue(NetworkManager.canPlayerReceive(null, OpenHumanoidSkillMenuPayload.TYPE.id()));
        assertTrue(NetworkManager.canPlayerReceive(null, OpenSkillGrantMenuPayload.TYPE.id()));
        assertTrue(NetworkManager.canServerReceive(RequestSubordinateAbilityModeChangePacket.TYPE.id()));
        assertTrue(NetworkManager.canServerReceive(SubordinateSkillGrantingPacket.TYPE.id()));

        TestWorld world = new TestWorld();
        assertNotNull(BetterSubs.getSkillExpansionFrom(world.subordinate(2)));
        assertNull(BetterSubs.getSkillExpansionFrom(world.owner));

        assertEquals(6, ((IFoodChain) UniqueSkills.GLUTTONY.get()).getProvideMode());
        assertEquals(4, ((IFoodChain) UniqueSkills.GOURMET.get()).getProvideMode());
        assertEquals(3, ((IFoodChain) UniqueSkills.STARVED.get()).getProvideMode());
        assertEquals(5, CommonSkills.THOUGHT_COMMUNICATION.get().getModes(null));
        assertNotNull(TensuraTamableEntity.class.getDeclaredField("hakiCooldown"));
    }
}
