// Stand-in for Minecraft's AttributeInstance: a base value whose change fires Tensura's event.
package net.minecraft.world.entity.ai.attributes;

import io.github.manasmods.tensura.event.TensuraEntityEvents;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class AttributeInstance {
    private final LivingEntity entity;
    private final Holder<Attribute> attribute;
    private double baseValue;
    public AttributeInstance(LivingEntity entity, Holder<Attribute> attribute) { this.entity = entity; this.attribute = attribute; }
    public Holder<Attribute> getAttribute() { return attribute; }
    /**
     * Gives the base alone, with none of Minecraft's modifiers; the base starts at 0.
     */
    public double getValue() { return baseValue; }
    public void setBaseValue(double value) {
        double old = baseValue;
        baseValue = value;
        if (old != value) { TensuraEntityEvents.ATTRIBUTE_BASE_CHANGE_EVENT.invoker().change(entity, this, old, value); }
    }
}
