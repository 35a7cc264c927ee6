// Stand-in for Tensura's tamable entity: a living entity with a target and its own tick.
package io.github.manasmods.tensura.entity.template;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class TensuraTamableEntity extends LivingEntity {
    private LivingEntity target;
    public TensuraTamableEntity(EntityType<?> type, Level level) { super(type, level); }
    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }
    @Override
    public void tick() { super.tick(); }
}
