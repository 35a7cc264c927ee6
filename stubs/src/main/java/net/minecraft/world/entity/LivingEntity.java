// Stand-in for Minecraft's LivingEntity: attributes, effects, health, hurt and death, and ticking.
package net.minecraft.world.entity;

import dev.architectury.event.events.common.EntityEvent;
import io.github.manasmods.manascore.skill.api.EntityEvents;
import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    public final List<MobEffectInstance> effects = new ArrayList<>();
    private LivingEntity lastHurtMob;
    private float health = 20;
    public LivingEntity(EntityType<?> type, Level level) { super(type, level); }
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        // Any attribute is made on demand with base 0, whereas Minecraft returns null for one the
        // entity lacks.
        return attributes.computeIfAbsent(attribute, a -> new AttributeInstance(this, a));
    }
    public boolean addEffect(MobEffectInstance effect) { return effects.add(effect); }
    public LivingEntity getLastHurtMob() { return lastHurtMob; }
    public void setLastHurtMob(Entity entity) {
        if (entity instanceof LivingEntity living) { lastHurtMob = living; }
    }
    public boolean hurt(DamageSource source, float amount) {
        if (health <= 0 || EntityEvent.LIVING_HURT.invoker().hurt(this, source, amount).isFalse()) { return false; }
        if (source.getEntity() instanceof LivingEntity attacker) { attacker.setLastHurtMob(this); }
        // Takes the full amount, with no armour or invulnerability ticks.
        health -= amount;
        if (health <= 0) { EntityEvent.LIVING_DEATH.invoker().die(this, source); }
        return true;
    }
    public void tick() { tickCount++; EntityEvents.LIVING_POST_TICK.invoker().tick(this); }
}
