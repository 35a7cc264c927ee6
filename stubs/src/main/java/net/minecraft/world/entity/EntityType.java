// Stand-in for Minecraft's EntityType: a registered type with its tags.
package net.minecraft.world.entity;

import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player");
    public static final EntityType<Projectile> ARROW = register("arrow");
    private final Set<TagKey<EntityType<?>>> tags;
    @SafeVarargs
    public EntityType(TagKey<EntityType<?>>... tags) { this.tags = Set.of(tags); }
    private static <T extends Entity> EntityType<T> register(String path) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(path), new EntityType<>());
    }
    public static ResourceLocation getKey(EntityType<?> type) { return BuiltInRegistries.ENTITY_TYPE.getKey(type); }
    /**
     * Tags are fixed at construction here, not bound from data packs as in Minecraft.
     */
    public boolean is(TagKey<EntityType<?>> tag) { return tags.contains(tag); }
}
