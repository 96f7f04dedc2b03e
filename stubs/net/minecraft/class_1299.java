// Stands in for Minecraft's EntityType, shown as its translation key (entity.minecraft.<path>).
package net.minecraft;

public record class_1299(String path) {
    @Override
    public String toString() { return "entity.minecraft." + path; }
}
