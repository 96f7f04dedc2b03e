// Stands in for Minecraft's EntityAttributes, each with a player's base value.
package net.minecraft;

public class class_5134 {
    public static final class_1320 field_23716 = new class_1320(20.0); // max health
    public static final class_1320 field_23719 = new class_1320(0.1); // movement speed
    public static final class_1320 field_23721 = new class_1320(1.0); // attack damage
    public static final class_1320 field_23724 = new class_1320(0.0); // armor
}
