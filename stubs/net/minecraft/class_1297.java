// Stands in for Minecraft's Entity: its type and the data it saves and loads.
package net.minecraft;

public class class_1297 {
    private final class_1299 type;
    // Every key given to readNbt is kept and written back by writeNbt, as a mod's saved data is.
    private final class_2487 saved = new class_2487();

    public class_1297(class_1299 type) { this.type = type; }

    public class_1299 method_5864() { return type; }
    public class_2487 method_5647(class_2487 nbt) { return nbt.method_10543(saved); }
    public void method_5651(class_2487 nbt) { saved.method_10543(nbt); }
}
