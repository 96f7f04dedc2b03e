// Stands in for Minecraft's Item and its settings.
package net.minecraft;

public class class_1792 {
    public class_1792(class_1793 settings) {
    }

    // use
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) { return class_1269.field_5811; }

    // hasGlint
    public boolean method_7886(class_1799 stack) { return false; }

    // The stand-in game gives one item at a time and finds items by registry id, so neither setting is kept.
    public static class class_1793 {
        public class_1793 method_7889(int maxCount) { return this; }
        public class_1793 method_63686(class_5321<class_1792> key) { return this; }
    }
}
