// Stands in for a single-player Minecraft: starts the loaded mods, then plays one player from the console.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.Loader;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

public class Main {
    private static boolean started;

    public final class_3218 world;
    public final class_2170 commands;
    public final class_3222 player;

    // A new world with one survival player who is an operator; the mods start with the first world.
    public Main() {
        start();
        world = new class_3218();
        commands = new class_2170(class_2170.class_5364.field_25421);
        player = new class_3222(world);
    }

    /**
     * Unlike Minecraft's, which parses launch options and opens the game window, this reads
     * console lines until end of input or "stop" and runs each one.
     */
    public static void main(String[] args) throws Exception {
        Main game = new Main();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null && !line.trim().equals("stop"); ) {
            game.run(line.trim());
        }
    }

    private static synchronized void start() {
        if (started) return;
        started = true;
        startEntrypoints("main", mod -> ((ModInitializer) mod).onInitialize());
        startEntrypoints("client", mod -> ((ClientModInitializer) mod).onInitializeClient());
        ItemGroupEvents.buildTabs().forEach((tab, items) -> System.out.println("Creative tab " + tab.value() + ": "
                + items.stream().map(item -> String.valueOf(class_7923.field_41178.method_10221(item))).collect(Collectors.joining(", "))));
    }

    private static void startEntrypoints(String kind, Consumer<Object> initializer) {
        for (String name : Loader.ENTRYPOINTS.getOrDefault(kind, List.of())) {
            try {
                initializer.accept(Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            System.out.println("Started " + kind + " entrypoint " + name);
        }
    }

    public void run(String line) {
        String verb = line.split(" ", 2)[0];
        String argument = line.substring(verb.length()).trim();
        class_1799 hand = player.method_5998(class_1268.field_5808);
        boolean emptyHand = hand == null || hand.method_7960();
        try {
            switch (verb) {
                case "give" -> {
                    class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(argument));
                    if (item == null) {
                        System.out.println("Unknown item " + argument);
                    } else {
                        player.method_6122(class_1268.field_5808, new class_1799(item, 1));
                        System.out.println("Gave 1 " + argument);
                    }
                }
                case "use" -> System.out.println(emptyHand ? "Nothing to use"
                        : "Used: " + hand.method_7909().method_7836(world, player, class_1268.field_5808));
                case "tick" -> {
                    for (int i = Integer.parseInt(argument); i > 0; i--) {
                        world.tick();
                        player.tick();
                    }
                }
                case "hurt" -> {
                    boolean landed = player.damage(world, new class_1282(null), Float.parseFloat(argument));
                    System.out.println((landed ? "Hit landed" : "No damage") + ", health " + player.method_6032());
                }
                case "kill" -> {
                    class_1309 mob = new class_1309(new class_1299(argument));
                    mob.damage(world, new class_1282(player), mob.method_6032());
                    System.out.println(argument + (mob.method_29504() ? " died" : " survived"));
                }
                case "gamemode" -> {
                    // Only the creative flag changes; Minecraft's game mode switch also updates
                    // flying, invulnerability and the other abilities.
                    player.method_31549().field_7477 = argument.equals("creative");
                    System.out.println("Game mode " + (player.method_31549().field_7477 ? "creative" : "survival"));
                }
                case "player" -> {
                    System.out.println("Main hand: " + (emptyHand ? "empty" : hand.method_7947() + " "
                            + class_7923.field_41178.method_10221(hand.method_7909()) + (hand.method_7909().method_7886(hand) ? " glint" : "")));
                    System.out.println("Health " + player.method_6032() + "/" + player.method_6063()
                            + ", armor " + player.method_5996(class_5134.field_23724).method_6194()
                            + ", attack damage " + player.method_5996(class_5134.field_23721).method_6194()
                            + ", movement speed " + player.method_5996(class_5134.field_23719).method_6194());
                }
                default -> {
                    if (!line.startsWith("/")) {
                        System.out.println("Unknown: " + line + " (give, use, tick, hurt, kill, gamemode, player, /<command>, stop)");
                    } else {
                        try {
                            // Every console command runs at permission level 4 here, whereas a
                            // real single-player world grants that only when cheats are allowed.
                            commands.method_9235().execute(line.substring(1), new class_2168(player, 4));
                        } catch (CommandSyntaxException e) {
                            player.method_7353(class_2561.method_43470("§c" + e.getMessage()), false);
                        }
                    }
                }
            }
        } catch (NumberFormatException e) {
            System.out.println("Not a number: " + argument);
        }
    }
}
