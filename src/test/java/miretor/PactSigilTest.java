/*
 * Drives the mod end to end by feeding console lines to a Main game object and asserting on what
 * it prints to System.out. The output of the first Main construction is kept once in startLog.
 * Before each test a fresh Main is built, and tests that need a clean world partway through assign
 * a new one to game. play captures the output of a batch of lines, and pact first seals a pact
 * with a sigil and discards that output. Each check is a substring test, so extra output and the
 * order of lines do not affect it.
 */
package miretor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2168;
import net.minecraft.client.main.Main;

/**
 * Plays the stand-in game with the mod loaded by the stand-in loader, typing console lines as a player
 * does and reading what comes back; a new world and player for each test.
 */
class PactSigilTest {
    /**
     * The output of building the first Main, which the first test expects to hold the entrypoint
     * start lines and the creative tab contents.
     */
    private static String startLog;
    private Main game;

    @BeforeAll
    static void startMod() {
        startLog = capture(Main::new);
    }

    @BeforeEach
    void newWorld() {
        game = new Main();
    }

    /**
     * Swaps System.out for an autoflushing UTF-8 stream over an in-memory buffer. The finally
     * block restores the console even when run throws; in that case the exception propagates and
     * the captured text is lost.
     */
    private static String capture(Runnable run) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            run.run();
        } finally {
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private String play(String... lines) {
        // game is read when the lambda runs, so a test that assigns a new Main before calling play
        // sends the lines to the new world.
        return capture(() -> Stream.of(lines).forEach(game::run));
    }

    // Seals a pact with a sigil in survival, then plays the lines.
    private String pact(String... lines) {
        play("give pact-sigil:miretor", "use");
        return play(lines);
    }

    /**
     * On failure the message names the missing part and includes the whole output, since the
     * output is usually many lines.
     */
    private static void assertHas(String output, String... parts) {
        for (String part : parts) {
            assertTrue(output.contains(part), "no \"" + part + "\" in:\n" + output);
        }
    }

    @Test
    void modStartsRegistersItsSigilAndFillsItsCreativeTab() {
        assertHas(startLog, "Started main entrypoint miretor.PactSigil", "Started client entrypoint miretor.PactSigilClient",
                "Creative tab minecraft:field_40197: pact-sigil:miretor");
        assertHas(play("give pact-sigil:miretor", "player"), "Main hand: 1 pact-sigil:miretor glint");
    }

    @Test
    void sigilSealsOnePactAndIsUsedUpOnlyInSurvival() {
        assertHas(play("give pact-sigil:miretor", "use", "player"),
                "whispers: \"So... you wish to make a deal with me?\"", "Pact established!", "Used: SUCCESS", "Main hand: empty");

        game = new Main();
        // In creative mode the first use seals the pact but keeps the sigil. The second use fails,
        // and the creeper kill between the two uses shows as 15 EXP, which proves the first pact
        // took effect.
        String creative = play("gamemode creative", "give pact-sigil:miretor", "use", "kill creeper", "use", "player", "/status");
        assertHas(creative, "You already have a pact with Nightmare Sans!", "Used: FAIL",
                "Main hand: 1 pact-sigil:miretor glint", "Level: 1 (15/100 EXP)");
        // The limit of -1 keeps trailing empty strings, so the number of pieces minus one counts
        // every occurrence, even one at the very end: "aXbX" split on "X" gives three pieces,
        // which means 2 matches.
        assertEquals(1, creative.split("Pact established!", -1).length - 1);
    }

    @Test
    void ticksRegainOneStaminaEachUpToTheMaximum() {
        // The dodge leaves 80 stamina and one tick raises it to 81. Thirty more ticks would reach
        // 111, but stamina stops at 100.
        assertHas(pact("hurt 5", "tick 1", "/status", "tick 30", "/status"), "Stamina: 81/100", "Stamina: 100/100");
    }

    @Test
    void dodgeCostsStaminaInsteadOfHealthElseTheHitLands() {
        // With a pact and dodge on, the hit costs stamina; without a pact, or after /dodge turns
        // dodge off, the hit lands on health.
        assertHas(pact("hurt 5", "/status"), "DODGED! (-20 stamina)", "No damage, health 12.0", "Stamina: 80/100");
        game = new Main();
        assertHas(play("hurt 5"), "Hit landed, health 15.0");
        game = new Main();
        assertHas(pact("/dodge", "hurt 5"), "Hit landed, health 7.0");
        game = new Main();
        // The first hit uses all 100 stamina, so the second cannot be dodged and lands.
        assertHas(pact("hurt 45", "hurt 1"), "DODGED! (-100 stamina)", "Hit landed, health 11.0");
    }

    @Test
    void killsGiveExperienceAndLevelUpsRaiseAttributes() {
        assertHas(pact("kill creeper", "kill cow", "/status"), "+15 EXP", "+5 EXP", "Level: 1 (20/100 EXP)");
        // 1000 from one kill passes levels 2 to 5; level 5's max health bonus is 0 and attack 1 + 7.5
        assertHas(play("kill ender_dragon", "/status", "player"), "You are now level 2", "You are now level 5",
                "Level: 5 (170/350 EXP)", "Health 20.0/20.0, armor 2.5, attack damage 8.5");
    }

    @Test
    void statusShowsThePactAndDodgeToggles() {
        // Dodge starts ON, and each /dodge flips it and prints the new state.
        assertHas(pact("/status", "/dodge", "/status", "/dodge", "/status"), "Level: 1 (0/100 EXP)", "Tier: 0 | Form: Human",
                "Soul Stage: 1 | Determination: 0.0", "Stamina: 100/100", "Resets: 0 | True Resets: 0",
                "Dodge: ON", "Dodge ability DISABLED", "Dodge: OFF", "Dodge ability ENABLED");
    }

    @Test
    void resetsTrueResetsAndErasures() {
        // Each reset adds 0.25 to the multiplier, so two resets from 1.00x give 1.50x.
        assertHas(pact("/deal reset", "/deal reset", "/status"), "You have become Half-Monster (Something New)!",
                "RESET COMPLETE! Reset count: 2", "EXP multiplier increased to 1.50x", "Form: Half-Monster (Something New)");
        // A true reset clears determination and the reset count, and adds one to the true reset
        // count.
        assertHas(play("/deal set determination 150", "/deal truereset", "/status"), "TRUE RESET COMPLETE! True reset count: 1",
                "Level: 1 (0/150 EXP)", "Soul Stage: 1 | Determination: 0.0", "Resets: 0 | True Resets: 1");
        assertHas(play("/deal set level 7", "/deal erase", "/status", "player"), "TIMELINE ERASED", "Tier 1 achieved! Max level: 40",
                "Level: 1 (0/150 EXP)", "Tier: 1 |", "Health 22.0/22.0, armor 2.5, attack damage 7.5");
    }

    @Test
    void operatorsSetLevelTierDeterminationAndForm() {
        String out = pact("/deal set level 3", "/deal set tier 2", "/deal set form Dust Sans", "/deal set determination 150",
                "/status", "player", "/deal set determination 50", "/status");
        // stage 2 scales level 3, tier 2's attack bonus of 14.5 by 1.5
        assertHas(out, "Level set to 3", "Level: 3 (0/250 EXP)", "Tier: 2 | Form: Dust Sans", "You have reached Soul Stage 2: Killer",
                "attack damage 22.75, movement speed 0.11",
                "Soul Stage: 2 | Determination: 150.0", "You have reached Soul Stage 1: Normal", "Soul Stage: 1 | Determination: 50.0");
    }

    @Test
    void refusedWithoutPactPermissionOrAValidArgument() throws Exception {
        // Seven of the eight lines need a pact and are refused. Only "/deal set level 3" runs
        // without one.
        String out = play("/status", "/dodge", "/deal", "/deal reset", "/deal truereset", "/deal erase", "/deal set level 3", "/status");
        assertEquals(7, out.split("You have no pact", -1).length - 1);
        assertHas(out, "Level set to 3");

        game = new Main();
        // The source is built with 0 as its second argument. The test expects the set branch to be
        // refused for it, and going straight to the dispatcher shows that refusal as a thrown
        // CommandSyntaxException rather than printed text.
        assertThrows(CommandSyntaxException.class,
                () -> game.commands.method_9235().execute("deal set level 5", new class_2168(game.player, 0)));
        // These are a value below the minimum, a non-number and an incomplete branch. Each error
        // is printed, and the final /status shows that nothing changed.
        out = pact("/deal set level 0", "/deal set tier x", "/deal set", "/status");
        assertHas(out, "Integer must not be less than 1, found 0", "Invalid integer 'x'", "Unknown or incomplete command",
                "Level: 1 (0/100 EXP)", "Tier: 0 |");
    }

    @Test
    void resetsMultiplyTruncatedExperienceAndStartDetermination() {
        // The first creeper gives 15 EXP. After the reset and the true reset, the second gives a
        // whole 18 EXP and raises determination from 0.0 to 1.0.
        String out = pact("kill creeper", "/status", "/deal reset", "/deal truereset", "kill creeper", "/status");
        assertHas(out, "Determination: 0.0", "+18 EXP", "Level: 1 (18/150 EXP)", "Determination: 1.0");
        // One kill raises determination from 99 to 100, which reaches Soul Stage 2 and its scaled
        // attack.
        assertHas(play("/deal set determination 99", "kill creeper", "player"), "Soul Stage 2: Killer",
                "attack damage 3.25, movement speed 0.11");
    }

    @Test
    void fromTheFifthTrueResetTheFormChangesAndTierIsOne() {
        // Four true resets keep tier 3 and the Human form. The fifth, at 269, transforms the
        // player and sets the tier to 1.
        String four = pact("/deal set tier 3", "/deal truereset", "/deal truereset", "/deal truereset", "/deal truereset", "/status");
        assertFalse(four.contains("TRANSFORMATION"));
        assertHas(four, "Tier: 3 | Form: Human");
        assertHas(play("/deal truereset", "/status"), "TRANSFORMATION COMPLETE", "Tier: 1 | Form: Killer!Killer (God Slayer)");
    }
}
