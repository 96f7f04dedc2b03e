// Stands in for Minecraft's ServerWorld: a server-side world whose tick advances its time.
package net.minecraft;

public class class_3218 extends class_1937 {
    public class_3218() { super(false); }

    public void tick() { time++; }
}
