// Stands in for Minecraft's EntityAttributeInstance: a base value and modifiers by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1324 {
    private final double base;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();

    public class_1324(class_1320 attribute) { base = attribute.base; }

    public void method_6200(class_2960 id) { modifiers.remove(id); }
    public void method_26837(class_1322 modifier) { modifiers.put(modifier.id(), modifier); }

    // getValue: the base plus every added value, then that sum times each multiplied-base value added on
    public double method_6194() {
        double value = base;
        for (class_1322 modifier : modifiers.values()) {
            if (modifier.operation() == class_1322.class_1323.field_6328) value += modifier.value();
        }
        double added = value;
        for (class_1322 modifier : modifiers.values()) {
            if (modifier.operation() == class_1322.class_1323.field_6330) value += added * modifier.value();
        }
        return value;
    }
}
