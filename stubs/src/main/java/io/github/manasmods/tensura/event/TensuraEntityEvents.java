// Stand-in for Tensura's entity events that the mod listens to.
package io.github.manasmods.tensura.event;

import dev.architectury.event.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

public interface TensuraEntityEvents {
    Event<AttributeBaseChange> ATTRIBUTE_BASE_CHANGE_EVENT = new Event<>(AttributeBaseChange.class);
    interface AttributeBaseChange { EventResult change(LivingEntity entity, AttributeInstance attribute, double oldValue, double newValue); }
}
