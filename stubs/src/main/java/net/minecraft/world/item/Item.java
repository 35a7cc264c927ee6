// Stand-in for Minecraft's Item; items are told apart by their registry id.
package net.minecraft.world.item;

public class Item {
}
