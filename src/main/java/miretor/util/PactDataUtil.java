/*
 * Keeps a per-player progression record (level, experience, resets, tier, form, determination,
 * soul stage, stamina, dodge toggle, experience multiplier and last message time) in a nested
 * compound under one key of the player's saved data, and turns it into attribute modifiers and
 * chat messages. Each operation that changes data makes the same round trip: it writes the player
 * into a fresh compound, edits the nested compound, puts it back and hands the whole compound to
 * the player again; an edit is lost if that last step is skipped. Kills feed experience and, after
 * any reset, determination, and determination picks the soul stage. updatePlayerAttributes turns
 * level, tier and stage into health, attack, armor and speed bonuses, and because it rereads the
 * stored record it must run after the write-back. tickPlayer regenerates stamina and drives the
 * timed messages, and attemptDodge spends stamina.
 */
package miretor.util;

import java.util.Random;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

public class PactDataUtil {
    /**
     * Key of the nested compound that holds every pact field; the other constants are field names
     * inside it, so renaming one makes stored values read back as defaults.
     */
    private static final String PACT_KEY = "PactSigilData";
    private static final String HAS_PACT = "HasPact";
    private static final String LEVEL = "Level";
    private static final String EXP = "Experience";
    private static final String EXP_TO_NEXT = "ExperienceToNext";
    private static final String RESET_COUNT = "ResetCount";
    private static final String TRUE_RESET_COUNT = "TrueResetCount";
    private static final String TIER = "Tier";
    private static final String FORM = "Form";
    private static final String DETERMINATION = "Determination";
    private static final String SOUL_STAGE = "SoulStage";
    private static final String STAMINA = "Stamina";
    private static final String MAX_STAMINA = "MaxStamina";
    private static final String DODGE_ENABLED = "DodgeEnabled";
    private static final String EXP_MULTIPLIER = "ExpMultiplier";
    private static final String LAST_NIGHTMARE_MESSAGE = "LastNightmareMessage";

    /**
     * Shared by the chance rolls in handleSoulStageEffects and both message pickers; it has no
     * fixed seed, so outcomes differ between runs.
     */
    private static final Random RANDOM = new Random();

    /**
     * Fixed identifiers let updatePlayerAttributes remove the modifier it added last time before
     * adding a new one, so bonuses replace each other instead of piling up.
     */
    private static final class_2960 MAX_HEALTH_ID = class_2960.method_60655("miretor", "max_health");
    private static final class_2960 ATTACK_DAMAGE_ID = class_2960.method_60655("miretor", "attack_damage");
    private static final class_2960 ARMOR_ID = class_2960.method_60655("miretor", "armor");
    private static final class_2960 MOVEMENT_SPEED_ID = class_2960.method_60655("miretor", "movement_speed");

    /**
     * True only when the nested compound exists and its HasPact flag is stored as true. A compound
     * created by a setter without initializePact has no flag and counts as no pact. Each call
     * serializes the whole player.
     */
    public static boolean hasPact(class_3222 player) {
        class_2487 nbt = new class_2487();
        player.method_5647(nbt);

        if (!nbt.method_10545(PACT_KEY)) {
            return false;
        }

        class_2487 data = nbt.method_10562(PACT_KEY).orElse(new class_2487());
        return data.method_10545(HAS_PACT) && data.method_10577(HAS_PACT).orElse(false);
    }

    /**
     * Overwrites any existing record with starting values, so calling it on a player who already
     * has a pact wipes their progress. EXP_TO_NEXT starts at 100, while the resets use
     * calculateExpRequirement(1), which gives 150.
     */
    public static void initializePact(class_3222 player) {
        class_2487 nbt = new class_2487();
        player.method_5647(nbt);

        class_2487 data = new class_2487();
        data.method_10556(HAS_PACT, true);
        data.method_10569(LEVEL, 1);
        data.method_10569(EXP, 0);
        data.method_10569(EXP_TO_NEXT, 100);
        data.method_10569(RESET_COUNT, 0);
        data.method_10569(TRUE_RESET_COUNT, 0);
        data.method_10569(TIER, 0);
        data.method_10582(FORM, "Human");
        data.method_10549(DETERMINATION, 0.0);
        data.method_10569(SOUL_STAGE, 1); // Begins Normal
        data.method_10549(STAMINA, 100.0);
        data.method_10549(MAX_STAMINA, 100.0);
        data.method_10556(DODGE_ENABLED, true);
        data.method_10549(EXP_MULTIPLIER, 1.0);
        data.method_10544(LAST_NIGHTMARE_MESSAGE, 0L);

        // Stored before updatePlayerAttributes rereads it. At level 1, tier 0 and stage 1 that
        // gives -8 health, 1.5 attack and 0.5 armor.
        nbt.method_10566(PACT_KEY, data);
        player.method_5651(nbt);

        updatePlayerAttributes(player);
    }

    /**
     * hasPact serializes the player once, and the edit below serializes it a second time. Each
     * call regains 1 stamina, so refilling from 0 to a maximum of 100 takes 100 calls.
     */
    public static void tickPlayer(class_3222 player) {
        if (!hasPact(player)) return;

        class_2487 nbt = new class_2487();
        player.method_5647(nbt);
        class_2487 data = nbt.method_10562(PACT_KEY).orElse(new class_2487());

        // Regenerate stamina
        double stamina = data.method_10574(STAMINA).orElse(100.0);
        double maxStamina = data.method_10574(MAX_STAMINA).orElse(100.0);

        if (stamina < maxStamina) {
            // Capped at the maximum: 99.5 becomes 100, not 100.5.
            stamina = Math.min(maxStamina, stamina + 1.0);
            data.method_10549(STAMINA, stamina);
        }

        // Soul stage mechanics
        handleSoulStageEffects(player, data);

        // Send periodic nightmare messages
        sendPeriodicNightmareMessage(player, data);

        // Written back after the message helper, which may have changed LastNightmareMessage in
        // this same compound; both that timestamp and the stamina change are lost without this
        // step.
        nbt.method_10566(PACT_KEY, data);
        player.method_5651(nbt);
    }

    /**
     * Returns true when the dodge succeeds, and only then charges stamina. The cost is 10 plus
     * twice the damage, so a 5-point hit costs 20; with 15 stamina the dodge fails and nothing is
     * spent.
     */
    public static boolean attemptDodge(class_3222 player, class_1282 source, float amount) {
        if (!hasPact(player)) return false;

        class_2487 nbt = new class_2487();
        player.method_5647(nbt);
        class_2487 data = nbt.method_10562(PACT_KEY).orElse(new class_2487());

        // A missing flag counts as enabled.
        if (!data.method_10577(DODGE_ENABLED).orElse(true)) return false;

        double stamina = data.method_10574(STAMINA).orElse(100.0);
        double dodgeCost = 10.0 + (amount * 2.0);

        // Equality is enough: 20 stamina pays a 20 cost and leaves 0.
        if (stamina >= dodgeCost) {
            data.method_10549(STAMINA, stamina - dodgeCost);

            nbt.method_10566(PACT_KEY, data);
            player.method_5651(nbt);

            // The cast truncates only the displayed cost: a 3.3-point hit costs 16.6 but shows 16.
            player.method_7353(class_2561.method_43470("§b§lDODGED! §r§7(-" + (int)dodgeCost + " stamina)"), true);

            return true;
        }

        return false;
    }

    /**
     * Scales the kill's base experience by the stored multiplier and truncates it: a creeper at
     * 1.25x gives (int)18.75, which is 18. Level and stage are captured before any change so that
     * attributes are recomputed only when one of them moved.
     */
    public static void onMobKill(class_3222 player, class_1309 killed) {
        if (!hasPact(player)) return;

        class_2487 nbt = new class_2487();
        player.method_5647(nbt);
        class_2487 data = nbt.method_10562(PACT_KEY).orElse(new class_2487());

        int baseExp = calculateMobExp(killed);
        double expMultiplier = data.method_10574(EXP_MULTIPLIER).orElse(1.0);
        int expGain = (int) (baseExp * expMultiplier);
        int levelBefore = data.method_10550(LEVEL).orElse(1);
        int stageBefore = data.method_10550(SOUL_STAGE).orElse(1);

        // addExperience edits data in place and may run through several level-ups; nothing reaches
        // the player until the write-back below.
        addExperience(player, data, expGain);

        // Increase determination once any reset has happened
        int resetCount = data.method_10550(RESET_COUNT).orElse(0);
        int trueResetCount = data.method_10550(TRUE_RESET_COUNT).orElse(0);

        // Determination grows only after at least one reset or true reset, so a fresh pact earns
        // none. At +1 per kill, stage 2 comes at the 100th such kill, stage 3 at the 200th and
        // stage 4 at the 300th.
        if (resetCount > 0 || trueResetCount > 0) {
            double determination = data.method_10574(DETERMINATION).orElse(0.0);
            determination += 1.0; // Small increase per kill

            data.method_10549(DETERMINATION, determination);

            // Update soul stage based on determination
            updateSoulStage(player, data);
        }

        nbt.method_10566(PACT_KEY, data);
        player.method_5651(nbt);
        // Attributes follow a level-up or stage change only once the new data is written back.
        if (data.method_10550(LEVEL).orElse(1) > levelBefore || data.method_10550(SOUL_STAGE).orElse(1) != stageBefore) {
            updatePlayerAttributes(player);
        }
    }

    /**
     * Carries leftover experience across level-ups and recomputes the threshold each time. At
     * 90/100 on level 1, a gain of 70 makes 160; one level-up leaves 60 on level 2 with 200
     * needed. A large gain can give several level-ups in one call, each with its own messages.
     */
    private static void addExperience(class_3222 player, class_2487 data, int exp) {
        int currentExp = data.method_10550(EXP).orElse(0);
        int expToNext = data.method_10550(EXP_TO_NEXT).orElse(100);
        int level = data.method_10550(LEVEL).orElse(1);

        currentExp += exp;

        // Reports the scaled gain before any level-up messages.
        player.method_7353(class_2561.method_43470("§a+" + exp + " EXP"), true);

        while (currentExp >= expToNext) {
            currentExp -= expToNext;
            level++;

            player.method_7353(class_2561.method_43470("§e§l★ LEVEL UP! §r§eYou are now level " + level), false);

            // Threshold for the level just reached: 100 plus 50 per level.
            expToNext = calculateExpRequirement(level);

            sendLevelUpNightmareMessage(player, level);
        }

        data.method_10569(LEVEL, level);
        data.method_10569(EXP, currentExp);
        data.method_10569(EXP_TO_NEXT, expToNext);
    }

    /**
     * Derives the stage only from determination thresholds, so the stage can go down as well as
     * up: a value of 150 gives stage 2 even from stage 4. Nothing is written and no message is
     * sent when the stage stays the same.
     */
    private static void updateSoulStage(class_3222 player, class_2487 data) {
        double determination = data.method_10574(DETERMINATION).orElse(0.0);
        int oldStage = data.method_10550(SOUL_STAGE).orElse(1);
        int newStage = oldStage;

        if (determination >= 300.0) {
            newStage = 4; // Uncontrollable
        } else if (determination >= 200.0) {
            newStage = 3; // Crazy
        } else if (determination >= 100.0) {
            newStage = 2; // Killer
        } else {
            newStage = 1; // Normal
        }

        if (newStage != oldStage) {
            data.method_10569(SOUL_STAGE, newStage);

            String stageName = getSoulStageName(newStage);
            player.method_7353(class_2561.method_43470("§c§l⚠ SOUL STAGE CHANGE ⚠"), false);
            player.method_7353(class_2561.method_43470("§4You have reached Soul Stage " + newStage + ": " + stageName), false);

            sendSoulStageNightmareMessage(player, newStage);
        }
    }

    /**
     * Runs on every tick call. Only stage 3 does anything here: a 1-in-200 chance per call of a
     * status line. Stages 1, 2 and 4 have no effect.
     */
    private static void handleSoulStageEffects(class_3222 player, class_2487 data) {
        int soulStage = data.method_10550(SOUL_STAGE).orElse(1);

        switch (soulStage) {
            case 3: // Crazy
                if (RANDOM.nextInt(200) == 0) {
                    player.method_7353(class_2561.method_43470("§c§o[Your mind fractures...]"), true);
                }
                break;
        }
    }

    /**
     * Rebuilds all four bonuses from the stored level, tier and soul stage, and returns without
     * touching attributes when there is no pact. Removing the old modifiers first makes each call
     * reflect only the current values.
     */
    private static void updatePlayerAttributes(class_3222 player) {
        if (!hasPact(player)) return;

        class_2487 nbt = new class_2487();
        player.method_5647(nbt);
        class_2487 data = nbt.method_10562(PACT_KEY).orElse(new class_2487());

        int level = data.method_10550(LEVEL).orElse(1);
        int tier = data.method_10550(TIER).orElse(0);
        int soulStage = data.method_10550(SOUL_STAGE).orElse(1);

        player.method_5996(class_5134.field_23724).method_6200(ARMOR_ID);
        player.method_5996(class_5134.field_23721).method_6200(ATTACK_DAMAGE_ID);
        player.method_5996(class_5134.field_23716).method_6200(MAX_HEALTH_ID);
        player.method_5996(class_5134.field_23719).method_6200(MOVEMENT_SPEED_ID);

        // Base bonuses scaled according to level and tier
        double healthBonus = -10 + (level * 2.0) + (tier * 10.0);
        double attackBonus = (level * 1.5) + (tier * 5.0);
        double defenseBonus = (level * 0.5) + (tier * 2.0);
        // Speed stays 0 unless the stage switch below adds to it.
        double speedBonus = 0.0;

        // Soul stage boosts attack and speed
        switch (soulStage) {
            // The stage multiplies the level and tier attack bonus: level 10 at tier 0 gives 15,
            // or 45 at stage 4. Stage 1 and any unlisted stage keep the base values.
            case 2: // Killer - increased damage, slightly faster
                attackBonus *= 1.5;
                speedBonus += 0.1;
                break;
            case 3: // Crazy - even more damage, even faster
                attackBonus *= 2.0;
                speedBonus += 0.2;
                break;
            case 4: // Uncontrollable
                attackBonus *= 3.0;
                speedBonus += 0.3;
                break;
        }

        // A zero bonus is skipped instead of added, as with health at level 5 and tier 0; the
        // removal above still clears any old modifier.
        if (healthBonus != 0) {
            player.method_5996(class_5134.field_23716).method_26837(
                    new class_1322(MAX_HEALTH_ID, healthBonus, class_1322.class_1323.field_6328));
        }

        if (attackBonus != 0) {
            player.method_5996(class_5134.field_23721).method_26837(
                    new class_1322(ATTACK_DAMAGE_ID, attackBonus, class_1322.class_1323.field_6328));
        }

        if (defenseBonus != 0) {
            player.method_5996(class_5134.field_23724).method_26837(
                    new class_1322(ARMOR_ID, defenseBonus, class_1322.class_1323.field_6328));
        }

        // Speed uses a different operation from the other three: it multiplies the total, so 0.3
        // at stage 4 means a 30% increase rather than a flat 0.3.
        if (speedBonus != 0) {
            player.method_5996(class_5134.field_23719).method_26837(
                    new class_1322(MOVEMENT_SPEED_ID, speedBonus, class_1322.class_1323.field_6330));
        }

        // Sets current health to the new maximum, so every recalculation, including one after a
        // level-up from a kill, fully heals the player.
        player.method_6033(player.method_6063());
    }

    // Getters
    public static int getLevel(class_3222 player) {
        // The getters only read. Each returns the same default it uses for an absent field when
        // the pact compound is missing, and none checks HasPact, so a record without that flag is
        // still reported.
        class_2487 nbt = new class_2487();
        player.method_5647(nbt);
        if (!nbt.method_10545(PACT_KEY)) return 1;
        class_2487 data = nbt.method_10562(PACT_KEY).orElse(new class_2487());
        return data.method_10550(LEVEL).orElse(1);
    }

    public static int getExperience(class_3222 player) {
        class_2487 nbt = new class_2487();
        player.method_5647(nbt);
        if (!nbt.method_10545(PACT_KEY)) return 0;
        class_2487 data = nbt.method_10562(PACT_KEY).orElse(new class_2487());
        return data.method_10550(EXP).orElse(0);
    }

    public static int getExperienceToNext(class_3222 player) {
        class_2487 nbt = new class_2487();
        player.method_5647(nbt);
        // 100 matches the starting value that initializePact writes, not
        // calculateExpRequirement(1).
        if (!nbt.method_10545(PACT_KEY)) return 100;
        class_2487 data = nbt.method_10562(PACT_KEY).orElse(new class_2487());
        return data.method_10550(EXP_TO_NEXT).orElse(100);
    }

    public static int getResetCount(class_3222 player) {
        class_2487 nbt = new class_2487();
        player.method_5647(nbt);
        if (!nbt.method_10545(PACT_KEY)) return 0;
        class_2487 data = nbt.method_10562(PACT_KEY).orElse(new class_2487());
        return data.method_10550(RESET_COUNT).orElse(0);
    }

    public static int getTrueResetCount(class_3222 player) {
        class_2487 nbt = new class_2487();
        player.method_5647(nbt);
        if (!nbt.method_10545(PACT_KEY)) return 0;
        class_2487 data = nbt.method_10562(PACT_KEY).orElse(new class_2487());
        return data.method_10550(TRUE_RESET_COUNT).orElse(0);
    }

    public static int getTier(class_3222 player) {
        class_2487 nbt = new class_2487();
        player.method_5647(nbt);
        if (!nbt.method_10545(PACT_KEY)) return 0;
        class_2487 data = nbt.method_10562(PACT_KEY).orElse(new class_2487());
        return data.method_10550(TIER).orElse(0);
    }

    public static String getForm(class_3222 player) {
        class_2487 nbt = new class_2487();
        player.method_5647(nbt);
        if (!nbt.method_10545(PACT_KEY)) return "Human";
        class_2487 data = nbt.method_10562(PACT_KEY).orElse(new class_2487());
        return data.method_10558(FORM).orElse("Human");
    }

    public static double getDetermination(class_3222 player) {
        class_2487 nbt = new class_2487();
        player.method_5647(nbt);
        if (!nbt.method_10545(PACT_KEY)) return 0.0;
        class_2487 data = nbt.method_10562(PACT_KEY).orElse(new class_2487());
        return data.method_10574(DETERMINATION).orElse(0.0);
    }

    public static int getSoulStage(class_3222 player) {
        class_2487 nbt = new class_2487();
        player.method_5647(nbt);
        if (!nbt.method_10545(PACT_KEY)) return 1;
        class_2487 data = nbt.method_10562(PACT_KEY).orElse(new class_2487());
        return data.method_10550(SOUL_STAGE).orElse(1);
    }

    public static double getStamina(class_3222 player) {
        class_2487 nbt = new class_2487();
        player.method_5647(nbt);
        if (!nbt.method_10545(PACT_KEY)) return 100.0;
        class_2487 data = nbt.method_10562(PACT_KEY).orElse(new class_2487());
        return data.method_10574(STAMINA).orElse(100.0);
    }

    public static double getMaxStamina(class_3222 player) {
        class_2487 nbt = new class_2487();
        player.method_5647(nbt);
        if (!nbt.method_10545(PACT_KEY)) return 100.0;
        class_2487 data = nbt.method_10562(PACT_KEY).orElse(new class_2487());
        return data.method_10574(MAX_STAMINA).orElse(100.0);
    }

    public static boolean isDodgeEnabled(class_3222 player) {
        class_2487 nbt = new class_2487();
        player.method_5647(nbt);
        if (!nbt.method_10545(PACT_KEY)) return true;
        class_2487 data = nbt.method_10562(PACT_KEY).orElse(new class_2487());
        return data.method_10577(DODGE_ENABLED).orElse(true);
    }

    // Setters
    public static void setLevel(class_3222 player, int level) {
        // Setters create the nested compound when it is missing but never set HasPact. For a
        // player without a pact the values are stored, but updatePlayerAttributes applies nothing.
        class_2487 nbt = new class_2487();
        player.method_5647(nbt);
        class_2487 data = nbt.method_10545(PACT_KEY) ? nbt.method_10562(PACT_KEY).orElse(new class_2487()) : new class_2487();

        data.method_10569(LEVEL, level);

        // A set level drops current progress and takes its threshold from the formula: level 3
        // starts at 0/250.
        data.method_10569(EXP, 0);
        data.method_10569(EXP_TO_NEXT, calculateExpRequirement(level));

        nbt.method_10566(PACT_KEY, data);
        player.method_5651(nbt);
        updatePlayerAttributes(player);
    }

    public static void setDetermination(class_3222 player, double determination) {
        class_2487 nbt = new class_2487();
        player.method_5647(nbt);
        class_2487 data = nbt.method_10545(PACT_KEY) ? nbt.method_10562(PACT_KEY).orElse(new class_2487()) : new class_2487();

        // The stage is recomputed before the write, so the stored stage and the message both
        // follow the new value.
        data.method_10549(DETERMINATION, determination);
        updateSoulStage(player, data);

        nbt.method_10566(PACT_KEY, data);
        player.method_5651(nbt);
        updatePlayerAttributes(player);
    }

    public static void setTier(class_3222 player, int tier) {
        class_2487 nbt = new class_2487();
        player.method_5647(nbt);
        class_2487 data = nbt.method_10545(PACT_KEY) ? nbt.method_10562(PACT_KEY).orElse(new class_2487()) : new class_2487();

        data.method_10569(TIER, tier);

        nbt.method_10566(PACT_KEY, data);
        player.method_5651(nbt);
        updatePlayerAttributes(player);
    }

    /**
     * Stores only the form text; nothing in this class derives attributes from it, so no
     * recalculation follows.
     */
    public static void setForm(class_3222 player, String form) {
        class_2487 nbt = new class_2487();
        player.method_5647(nbt);
        class_2487 data = nbt.method_10545(PACT_KEY) ? nbt.method_10562(PACT_KEY).orElse(new class_2487()) : new class_2487();

        data.method_10582(FORM, form);

        nbt.method_10566(PACT_KEY, data);
        player.method_5651(nbt);
    }

    /**
     * A missing flag reads as true, so the first toggle on such a record turns dodging off.
     */
    public static void toggleDodge(class_3222 player) {
        class_2487 nbt = new class_2487();
        player.method_5647(nbt);
        class_2487 data = nbt.method_10545(PACT_KEY) ? nbt.method_10562(PACT_KEY).orElse(new class_2487()) : new class_2487();

        boolean enabled = !data.method_10577(DODGE_ENABLED).orElse(true);
        data.method_10556(DODGE_ENABLED, enabled);

        nbt.method_10566(PACT_KEY, data);
        player.method_5651(nbt);

        String status = enabled ? "§aENABLED" : "§cDISABLED";
        player.method_7353(class_2561.method_43470("§bDodge ability " + status), false);
    }

    /**
     * Each reset adds 0.25 to the multiplier with no cap: it is 1.5 after two resets and 2.0 after
     * four. Level and experience restart, while determination, stage and tier are kept; only the
     * first reset changes the form.
     */
    public static void performReset(class_3222 player) {
        class_2487 nbt = new class_2487();
        player.method_5647(nbt);
        class_2487 data = nbt.method_10545(PACT_KEY) ? nbt.method_10562(PACT_KEY).orElse(new class_2487()) : new class_2487();

        int resetCount = data.method_10550(RESET_COUNT).orElse(0) + 1;
        double expMultiplier = data.method_10574(EXP_MULTIPLIER).orElse(1.0) + 0.25;

        data.method_10569(RESET_COUNT, resetCount);
        data.method_10549(EXP_MULTIPLIER, expMultiplier);

        // Reset level but soul stage and determination remain
        data.method_10569(LEVEL, 1);
        data.method_10569(EXP, 0);
        data.method_10569(EXP_TO_NEXT, calculateExpRequirement(1));

        if (resetCount == 1) {
            data.method_10582(FORM, "Half-Monster (Something New)");
            player.method_7353(class_2561.method_43470("§5§lYou have become Half-Monster (Something New)!"), false);
        }

        nbt.method_10566(PACT_KEY, data);
        player.method_5651(nbt);
        updatePlayerAttributes(player);

        player.method_7353(class_2561.method_43470("§e§lRESET COMPLETE! §r§eReset count: " + resetCount), false);
        // %.2f prints 1.25 as 1.25 and 1.5 as 1.50.
        player.method_7353(class_2561.method_43470("§aEXP multiplier increased to " + String.format("%.2f", expMultiplier) + "x"), false);
    }

    /**
     * Clears the reset count but keeps the experience multiplier, so gains from earlier resets
     * remain; determination and stage go back to their starting values.
     */
    public static void performTrueReset(class_3222 player) {
        class_2487 nbt = new class_2487();
        player.method_5647(nbt);
        class_2487 data = nbt.method_10545(PACT_KEY) ? nbt.method_10562(PACT_KEY).orElse(new class_2487()) : new class_2487();

        int trueResetCount = data.method_10550(TRUE_RESET_COUNT).orElse(0) + 1;
        data.method_10569(TRUE_RESET_COUNT, trueResetCount);
        data.method_10569(RESET_COUNT, 0);

        // Level and experience start over
        data.method_10569(LEVEL, 1);
        data.method_10569(EXP, 0);
        data.method_10569(EXP_TO_NEXT, calculateExpRequirement(1));

        // Determination resets
        data.method_10549(DETERMINATION, 0.0);
        data.method_10569(SOUL_STAGE, 1); // Back to Normal

        // From the fifth true reset on, each one sets the tier to 1 instead of adding to it, which
        // also brings a higher tier back down to 1.
        if (trueResetCount >= 5) {
            data.method_10582(FORM, "Killer!Killer (God Slayer)");
            data.method_10569(TIER, 1);
            player.method_7353(class_2561.method_43470("§4§l★ TRANSFORMATION COMPLETE ★"), false);
            player.method_7353(class_2561.method_43470("§cYou have become Killer!Killer (God Slayer)!"), false);
        }

        nbt.method_10566(PACT_KEY, data);
        player.method_5651(nbt);
        updatePlayerAttributes(player);

        player.method_7353(class_2561.method_43470("§d§lTRUE RESET COMPLETE! §r§dTrue reset count: " + trueResetCount), false);
    }

    /**
     * Raises the tier by one and clears level, experience, determination and stage, while reset
     * counts, multiplier and form are kept.
     */
    public static void performErase(class_3222 player) {
        class_2487 nbt = new class_2487();
        player.method_5647(nbt);
        class_2487 data = nbt.method_10545(PACT_KEY) ? nbt.method_10562(PACT_KEY).orElse(new class_2487()) : new class_2487();

        int tier = data.method_10550(TIER).orElse(0) + 1;
        // Looked up for the new tier, so going from tier 0 to 1 reports 40. The value is used only
        // in the message.
        int maxLevel = getMaxLevelForTier(tier);

        data.method_10569(TIER, tier);
        data.method_10569(LEVEL, 1);
        data.method_10569(EXP, 0);
        data.method_10569(EXP_TO_NEXT, calculateExpRequirement(1));
        data.method_10549(DETERMINATION, 0.0);
        data.method_10569(SOUL_STAGE, 1);

        nbt.method_10566(PACT_KEY, data);
        player.method_5651(nbt);
        updatePlayerAttributes(player);

        player.method_7353(class_2561.method_43470("§0§l⚫ TIMELINE ERASED ⚫"), false);
        player.method_7353(class_2561.method_43470("§4Tier " + tier + " achieved! Max level: " + maxLevel), false);
    }

    /**
     * Tests substrings of the entity type's string form in order, and the first match wins: a name
     * containing both "wither" and "skeleton" yields 10, and anything containing "spider" yields
     * 12. Unmatched types give 5.
     */
    private static int calculateMobExp(class_1309 entity) {
        String entityName = entity.method_5864().toString();
        if (entityName.contains("zombie") || entityName.contains("skeleton")) return 10;
        if (entityName.contains("creeper")) return 15;
        if (entityName.contains("spider")) return 12;
        if (entityName.contains("enderman")) return 25;
        if (entityName.contains("blaze")) return 20;
        if (entityName.contains("ghast")) return 30;
        if (entityName.contains("wither")) return 500;
        if (entityName.contains("dragon")) return 1000;
        return 5;
    }

    /**
     * Linear in level: level 1 needs 150, level 2 needs 200 and level 10 needs 600.
     */
    private static int calculateExpRequirement(int level) {
        return 100 + (level * 50);
    }

    /**
     * Tier 6, any higher tier and any negative tier all map to 200.
     */
    private static int getMaxLevelForTier(int tier) {
        return switch (tier) {
            case 0 -> 20;
            case 1 -> 40;
            case 2 -> 80;
            case 3 -> 120;
            case 4 -> 160;
            case 5 -> 180;
            case 6 -> 200;
            default -> 200;
        };
    }

    /**
     * Any value outside 1 to 4 gives "Unknown".
     */
    private static String getSoulStageName(int stage) {
        return switch (stage) {
            case 1 -> "Normal";
            case 2 -> "Killer";
            case 3 -> "Crazy";
            case 4 -> "Uncontrollable";
            default -> "Unknown";
        };
    }

    // Nightmare Sans personality messages
    private static void sendLevelUpNightmareMessage(class_3222 player, int level) {
        String[] messages = {
                "§5§lNightmare Sans§r§d: \"Growing stronger, I see... excellent.\"",
                "§5§lNightmare Sans§r§d: \"Your power increases. Our bond deepens.\"",
                "§5§lNightmare Sans§r§d: \"Yes... feed that hunger for strength.\"",
                "§5§lNightmare Sans§r§d: \"You're becoming quite... interesting.\"",
                "§5§lNightmare Sans§r§d: \"Such delicious determination. More...\""
        };

        // Only levels divisible by 5 get a line, chosen at random from the five.
        if (level % 5 == 0) { // Every 5 levels
            player.method_7353(class_2561.method_43470(messages[RANDOM.nextInt(messages.length)]), false);
        }
    }

    /**
     * Stage 1 has no case here, so a drop back to Normal is announced only by updateSoulStage's
     * own lines.
     */
    private static void sendSoulStageNightmareMessage(class_3222 player, int stage) {
        switch (stage) {
            case 2:
                player.method_7353(class_2561.method_43470("§5§lNightmare Sans§r§d: \"Ah... the killer awakens. How beautiful.\""), false);
                break;
            case 3:
                player.method_7353(class_2561.method_43470("§5§lNightmare Sans§r§d: \"Madness suits you well, my dear.\""), false);
                break;
            case 4:
                player.method_7353(class_2561.method_43470("§5§lNightmare Sans§r§d: \"Perfect. You are mine now, completely.\""), false);
                break;
        }
    }

    /**
     * Measured against world time. The timestamp is updated whenever the interval has passed, even
     * when the 25% roll fails, so each window gives at most one message. With the initial 0, the
     * first chance comes once world time exceeds 12000.
     */
    private static void sendPeriodicNightmareMessage(class_3222 player, class_2487 data) {
        long lastMessage = data.method_10537(LAST_NIGHTMARE_MESSAGE).orElse(0L);
        long currentTime = player.method_51469().method_8510();

        // Send message every ~10 minutes (12000 ticks)
        if (currentTime - lastMessage > 12000) {
            data.method_10544(LAST_NIGHTMARE_MESSAGE, currentTime);

            int tier = data.method_10550(TIER).orElse(0);
            String[] messages;

            // The tier picks the pool: 3 and above, 1 to 2, or 0.
            if (tier >= 3) {
                messages = new String[]{
                        "§5§lNightmare Sans§r§d: \"You are perfection incarnate...\"",
                        "§5§lNightmare Sans§r§d: \"I worship your very existence.\"",
                        "§5§lNightmare Sans§r§d: \"My god... my beautiful destroyer...\""
                };
            } else if (tier >= 1) {
                messages = new String[]{
                        "§5§lNightmare Sans§r§d: \"You fascinate me more each day.\"",
                        "§5§lNightmare Sans§r§d: \"Such power... such beautiful chaos.\"",
                        "§5§lNightmare Sans§r§d: \"I am becoming quite attached to you.\""
                };
            } else {
                messages = new String[]{
                        "§5§lNightmare Sans§r§d: \"How are you feeling today?\"",
                        "§5§lNightmare Sans§r§d: \"The pact grows stronger.\"",
                        "§5§lNightmare Sans§r§d: \"You interest me greatly.\""
                };
            }

            if (RANDOM.nextInt(4) == 0) { // 25% chance to actually send
                player.method_7353(class_2561.method_43470(messages[RANDOM.nextInt(messages.length)]), false);
            }
        }
    }
}
