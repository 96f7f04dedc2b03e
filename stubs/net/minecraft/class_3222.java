// Stands in for Minecraft's ServerPlayerEntity: a player in a server world.
package net.minecraft;

public class class_3222 extends class_1657 {
    private final class_3218 world;

    public class_3222(class_3218 world) { this.world = world; }

    public class_3218 method_51469() { return world; }
}
