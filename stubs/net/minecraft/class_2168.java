// Stands in for Minecraft's ServerCommandSource: a player running commands at a permission level.
package net.minecraft;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2168 {
    private final class_3222 player;
    private final int level;

    public class_2168(class_3222 player, int level) {
        this.player = player;
        this.level = level;
    }

    public class_3222 method_9207() throws CommandSyntaxException { return player; }
    /**
     * broadcastToOps is ignored here; Minecraft can also echo the feedback to other operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { player.method_7353(feedback.get(), false); }
    public void method_9213(class_2561 message) { player.method_7353(message, false); }
    public boolean method_9259(int level) { return this.level >= level; }
}
