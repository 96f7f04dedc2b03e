// Stands in for Minecraft's NbtCompound: typed values by key.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_2487 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean method_10545(String key) { return values.containsKey(key); }
    public Optional<class_2487> method_10562(String key) { return get(key, class_2487.class); }
    public Optional<Integer> method_10550(String key) { return get(key, Integer.class); }
    public Optional<Double> method_10574(String key) { return get(key, Double.class); }
    public Optional<Boolean> method_10577(String key) { return get(key, Boolean.class); }
    public Optional<String> method_10558(String key) { return get(key, String.class); }
    public Optional<Long> method_10537(String key) { return get(key, Long.class); }

    public void method_10569(String key, int value) { values.put(key, value); }
    public void method_10549(String key, double value) { values.put(key, value); }
    public void method_10556(String key, boolean value) { values.put(key, value); }
    public void method_10582(String key, String value) { values.put(key, value); }
    public void method_10544(String key, long value) { values.put(key, value); }
    public void method_10566(String key, class_2487 value) { values.put(key, value); }

    // copyFrom: every key of the other compound, nested compounds copied, as saving and loading do
    public class_2487 method_10543(class_2487 other) {
        // A nested compound replaces the one under the same key here; Minecraft's copyFrom merges
        // it into an existing nested compound instead.
        other.values.forEach((key, value) ->
                values.put(key, value instanceof class_2487 nested ? new class_2487().method_10543(nested) : value));
        return this;
    }

    private <T> Optional<T> get(String key, Class<T> type) {
        return Optional.ofNullable(values.get(key)).filter(type::isInstance).map(type::cast);
    }
}
