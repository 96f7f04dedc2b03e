// Stands in for Minecraft's CommandManager: its dispatcher and the node builders.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    /**
     * The environment is ignored and no vanilla commands are registered, unlike Minecraft's, which
     * registers them here.
     */
    public class_2170(class_5364 environment) {
    }

    public CommandDispatcher<class_2168> method_9235() { return dispatcher; }

    public static ArgumentBuilder<class_2168> method_9247(String name) { return ArgumentBuilder.literal(name); }

    public static <T> ArgumentBuilder<class_2168> method_9244(String name, ArgumentType<T> type) {
        return ArgumentBuilder.argument(name, type);
    }

    public enum class_5364 {
        field_25421 // integrated, as in single-player
    }
}
