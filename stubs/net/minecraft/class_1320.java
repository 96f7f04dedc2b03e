// Stands in for Minecraft's EntityAttribute: its base value.
package net.minecraft;

public class class_1320 {
    final double base;

    public class_1320(double base) { this.base = base; }
}
