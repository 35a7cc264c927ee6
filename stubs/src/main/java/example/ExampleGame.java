// The example's game, playing the host: a player and two goblin subordinates, through jobs 9, 10 and 2.
package example;

import io.github.manasmods.manascore.skill.api.*;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.registry.entity.MonsterEntityTypes;
import io.github.manasmods.tensura.registry.skill.*;
import io.github.manasmods.tensura.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

final class ExampleGame {
    static void play() {
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server.overworld);
        Minecraft.getInstance().player = player;
        player.getAttribute(TensuraAttributes.MAX_MAGICULE).setBaseValue(100000);
        SkillStorage skills = SkillAPI.getSkillsFrom(player);
        ManasSkillInstance gluttony = UniqueSkills.GLUTTONY.get().createDefaultInstance();
        for (ManasSkillInstance instance : new ManasSkillInstance[]{gluttony, ExtraSkills.HAKI.get().createDefaultInstance(), CommonSkills.CORROSION.get().createDefaultInstance()}) {
            skills.learnSkill(instance);
        }
        LivingEntity first = goblin(server, player, 3), second = goblin(server, player, -3);

        System.out.println("== Job 9: Gluttony pressed in mode 6 while aiming at the first goblin");
        player.lookAt(first);
        skills.startHoldSkill(gluttony, 0, 6);
        System.out.println("Screen: " + Minecraft.getInstance().screen.getTitle().getString());
        Minecraft.getInstance().screen.children().forEach(button -> System.out.println("  [" + button.getMessage().getString() + "]"));
        Button choice = Minecraft.getInstance().screen.children().get(0);
        System.out.println("== Job 10: choosing [" + choice.getMessage().getString() + "]");
        choice.onPress();
        System.out.println("Owner's magicules: " + EnergyHelper.getMagicule(player) + "; Gluttony's cooldown in mode 6: " + gluttony.getCoolDown(6));

        System.out.println("== Job 2: the second goblin's max magicule rises to 100000, then a second passes");
        second.getAttribute(TensuraAttributes.MAX_MAGICULE).setBaseValue(100000);
        for (int tick = 0; tick < 20; tick++) server.tickServer();

        System.out.println("== The player's messages");
        player.messages.forEach(message -> System.out.println("  " + message.getString()));
        System.out.println("== The subordinates' skills");
        for (LivingEntity goblin : new LivingEntity[]{first, second}) {
            System.out.println("  goblin #" + goblin.getId() + ": " + SkillAPI.getSkillsFrom(goblin).getLearnedSkills().stream().map(i -> i.getSkill().getRegistryName().toString()).toList());
        }
    }

    private static LivingEntity goblin(MinecraftServer server, ServerPlayer owner, double z) {
        TensuraTamableEntity goblin = new TensuraTamableEntity(MonsterEntityTypes.GOBLIN.get(), server.overworld);
        goblin.setPos(0, 0, z);
        goblin.getAttribute(TensuraAttributes.MAX_MAGICULE).setBaseValue(20000);
        SubordinateHelper.setOwner(goblin, owner);
        return goblin;
    }
}
