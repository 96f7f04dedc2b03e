/*
 * Registers the /status, /dodge and /deal chat commands on a Brigadier dispatcher, and every
 * command reads or changes the executing player's pact data through PactDataUtil. Every branch
 * except /deal set runs through withPact, which takes the player from the command source and
 * refuses with a red message, returning 0, if that player has no pact. The four /deal set branches
 * run through set instead, which calls a PactDataUtil setter and echoes the new value. The success
 * paths return 1. /status and bare /deal only send chat lines.
 */
package miretor.command;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import miretor.util.PactDataUtil;

/**
 * Only static members; the class holds no state of its own, so every value shown or changed lives
 * in PactDataUtil.
 */
public class PactCommandsUtil {

    /**
     * Registers /status, /dodge and /deal. All but /deal set need a pact; /deal set is for operators
     * (permission level 2) and, like PactDataUtil's setters, works without one.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("status")
                .executes(context -> withPact(context, PactCommandsUtil::showStatus)));

        dispatcher.register(class_2170.method_9247("dodge")
                .executes(context -> withPact(context, PactDataUtil::toggleDodge)));

        // Bare /deal shows the help text. Parsing enforces the minimums before any setter runs:
        // level at least 1, tier at least 0 and determination at least 0, so "/deal set level 0"
        // fails with a syntax error and changes nothing. Form is a greedy string, so it takes the
        // rest of the line and accepts multi-word forms such as "Dust Sans". The four arguments
        // can share the name "value" because each sits on its own branch.
        dispatcher.register(class_2170.method_9247("deal")
                .executes(context -> withPact(context, PactCommandsUtil::showDealHelp))
                .then(class_2170.method_9247("reset")
                        .executes(context -> withPact(context, PactDataUtil::performReset)))
                .then(class_2170.method_9247("truereset")
                        .executes(context -> withPact(context, PactDataUtil::performTrueReset)))
                .then(class_2170.method_9247("erase")
                        .executes(context -> withPact(context, PactDataUtil::performErase)))
                .then(class_2170.method_9247("set")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9247("level")
                                .then(class_2170.method_9244("value", IntegerArgumentType.integer(1))
                                        .executes(context -> set(context, "Level",
                                                IntegerArgumentType.getInteger(context, "value"), PactDataUtil::setLevel))))
                        .then(class_2170.method_9247("tier")
                                .then(class_2170.method_9244("value", IntegerArgumentType.integer(0))
                                        .executes(context -> set(context, "Tier",
                                                IntegerArgumentType.getInteger(context, "value"), PactDataUtil::setTier))))
                        .then(class_2170.method_9247("determination")
                                .then(class_2170.method_9244("value", DoubleArgumentType.doubleArg(0))
                                        .executes(context -> set(context, "Determination",
                                                DoubleArgumentType.getDouble(context, "value"), PactDataUtil::setDetermination))))
                        .then(class_2170.method_9247("form")
                                .then(class_2170.method_9244("value", StringArgumentType.greedyString())
                                        .executes(context -> set(context, "Form",
                                                StringArgumentType.getString(context, "value"), PactDataUtil::setForm))))));
    }

    // Runs the action for the executing player, or refuses a player without a pact and changes nothing.
    private static int withPact(CommandContext<class_2168> context, Consumer<class_3222> action)
            throws CommandSyntaxException {
        // The player is resolved before the pact check, and this call is declared to throw
        // CommandSyntaxException, which the method passes on rather than catching.
        class_3222 player = context.getSource().method_9207();
        if (!PactDataUtil.hasPact(player)) {
            context.getSource().method_9213(class_2561.method_43470("§cYou have no pact. Use the Pact Sigil first."));
            // Brigadier passes this 0 back from execute as the result, where success gives 1.
            return 0;
        }
        action.accept(player);
        return 1;
    }

    /**
     * No pact check here, so an operator can set values on a player who has none. The value is
     * printed with its own toString, so a double shows a decimal: "/deal set determination 150"
     * echoes "Determination set to 150.0".
     */
    private static <T> int set(CommandContext<class_2168> context, String name, T value, BiConsumer<class_3222, T> setter)
            throws CommandSyntaxException {
        setter.accept(context.getSource().method_9207(), value);
        // The supplier builds the text only when the feedback is actually sent. The § codes are
        // Minecraft's colour and style codes, here green.
        context.getSource().method_9226(() -> class_2561.method_43470("§a" + name + " set to " + value), false);
        return 1;
    }

    /**
     * Each line reads its values fresh from PactDataUtil, so it shows the state after any earlier
     * command on the same tick.
     */
    private static void showStatus(class_3222 player) {
        player.method_7353(class_2561.method_43470("§5§l=== Pact Status ==="), false);
        player.method_7353(class_2561.method_43470("§eLevel: §f" + PactDataUtil.getLevel(player)
                + " §7(" + PactDataUtil.getExperience(player) + "/" + PactDataUtil.getExperienceToNext(player) + " EXP)"), false);
        player.method_7353(class_2561.method_43470("§eTier: §f" + PactDataUtil.getTier(player)
                + " §7| §eForm: §f" + PactDataUtil.getForm(player)), false);
        player.method_7353(class_2561.method_43470("§eSoul Stage: §f" + PactDataUtil.getSoulStage(player)
                + " §7| §eDetermination: §f" + String.format("%.1f", PactDataUtil.getDetermination(player))), false);
        // Stamina and its maximum are rounded to whole numbers by %.0f, giving "81/100" rather
        // than the raw doubles.
        player.method_7353(class_2561.method_43470("§eStamina: §f" + String.format("%.0f/%.0f",
                PactDataUtil.getStamina(player), PactDataUtil.getMaxStamina(player))), false);
        player.method_7353(class_2561.method_43470("§eDodge: " + (PactDataUtil.isDodgeEnabled(player) ? "§aON" : "§cOFF")), false);
        player.method_7353(class_2561.method_43470("§eResets: §f" + PactDataUtil.getResetCount(player)
                + " §7| §eTrue Resets: §f" + PactDataUtil.getTrueResetCount(player)), false);
    }

    /**
     * Fixed text only; the effects it describes are carried out by the PactDataUtil methods that
     * the /deal subcommands call.
     */
    private static void showDealHelp(class_3222 player) {
        player.method_7353(class_2561.method_43470("§5§l/deal commands:"), false);
        player.method_7353(class_2561.method_43470("§e/deal reset §7- Back to level 1 for +0.25x EXP"), false);
        player.method_7353(class_2561.method_43470("§e/deal truereset §7- Clear resets, level and determination"), false);
        player.method_7353(class_2561.method_43470("§e/deal erase §7- Erase the timeline: tier +1, back to level 1"), false);
        player.method_7353(class_2561.method_43470("§e/deal set <level|tier|determination|form> <value> §7- Operators only"), false);
    }
}
