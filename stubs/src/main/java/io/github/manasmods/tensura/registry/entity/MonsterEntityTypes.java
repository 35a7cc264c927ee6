// Stand-in for Tensura's monster entity types.
package io.github.manasmods.tensura.registry.entity;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public final class MonsterEntityTypes {
    public static final RegistrySupplier<EntityType<TensuraTamableEntity>> ORC_DISASTER = register("orc_disaster");
    public static final RegistrySupplier<EntityType<TensuraTamableEntity>> GOBLIN = register("goblin");
    private static RegistrySupplier<EntityType<TensuraTamableEntity>> register(String path) {
        return new RegistrySupplier<>(Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("tensura", path), new EntityType<>()));
    }
}
