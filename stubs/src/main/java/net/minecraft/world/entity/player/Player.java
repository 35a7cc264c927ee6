// Stand-in for Minecraft's Player: hands, crouching, creative mode, messages and entity interaction.
package net.minecraft.world.entity.player;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.InteractionEvent;
import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    /**
     * Empty hands hold null, not Minecraft's ItemStack.EMPTY.
     */
    private final ItemStack[] hands = new ItemStack[InteractionHand.values().length];
    public final List<Component> messages = new ArrayList<>();
    public boolean crouching;
    public boolean creative;
    public Player(Level level) { super(EntityType.PLAYER, level); }
    public boolean isCrouching() { return crouching; }
    public boolean isCreative() { return creative; }
    public ItemStack getItemInHand(InteractionHand hand) { return hands[hand.ordinal()]; }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }
    public EventResult interactOn(Entity entity, InteractionHand hand) { return InteractionEvent.INTERACT_ENTITY.invoker().interact(this, entity, hand); }
    /**
     * Only records the message in messages, whichever flag is given.
     */
    public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }
    public void sendSystemMessage(Component message) { messages.add(message); }
}
