// Stands in for Minecraft's LivingEntity: health, attributes and damage.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    private final Map<class_1320, class_1324> attributes = new HashMap<>();
    private float health;

    public class_1309(class_1299 type) {
        super(type);
        health = method_6063();
    }

    /**
     * Takes the full amount off health; unlike Minecraft, no armor, resistance or hurt cooldown
     * applies.
     */
    public boolean damage(class_3218 world, class_1282 source, float amount) {
        if (method_29504()) return false;
        method_6033(health - amount);
        return true;
    }

    public boolean method_29504() { return health <= 0; }
    public class_1324 method_5996(class_1320 attribute) { return attributes.computeIfAbsent(attribute, class_1324::new); }
    public float method_6032() { return health; }
    public void method_6033(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }
    public float method_6063() { return (float) method_5996(class_5134.field_23716).method_6194(); }
}
