// Stands in for Minecraft's World: its side and its time in ticks.
package net.minecraft;

public class class_1937 {
    public final boolean field_9236;
    long time;

    public class_1937(boolean isClient) { field_9236 = isClient; }

    public long method_8510() { return time; }
}
