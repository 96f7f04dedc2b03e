/*
 * Item that, when used, sets up a one-time pact for the player through PactDataUtil, sends welcome
 * and command hint messages, and consumes one item unless method_31549().field_7477 is set.
 */
package miretor.item;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import miretor.util.PactDataUtil;

public class PactSigilItem extends class_1792 {

    public PactSigilItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // When field_9236 is true the method returns field_5812 at once, so pact state is read and
        // changed only in the other branch, where user is cast to class_3222.
        if (world.field_9236) {
            return class_1269.field_5812;
        }

        class_1799 stack = user.method_5998(hand);
        class_3222 serverPlayer = (class_3222) user;
        
        // A player who already has a pact gets an error message and field_5814, and neither the
        // pact state nor the stack changes.
        if (PactDataUtil.hasPact(serverPlayer)) {
            serverPlayer.method_7353(class_2561.method_43470("§cYou already have a pact with Nightmare Sans!"), false);
            return class_1269.field_5814;
        }
        
        // Initialize pact
        PactDataUtil.initializePact(serverPlayer);
        
        // Welcome message
        serverPlayer.method_7353(class_2561.method_43470("§5§lNightmare Sans§r§d whispers: \"So... you wish to make a deal with me?\""), false);
        serverPlayer.method_7353(class_2561.method_43470("§d\"Very well. I grant you power, but remember... every deal has its price.\""), false);
        serverPlayer.method_7353(class_2561.method_43470("§a§lPact established! You can now use /deal to manage your progression.\""), false);
        serverPlayer.method_7353(class_2561.method_43470("§e§l/dodge §7- Toggle dodge ability"), false);
        serverPlayer.method_7353(class_2561.method_43470("§e§l/status §7- View your current status"), false);
        
        // Consume the item
        if (!serverPlayer.method_31549().field_7477) {
            stack.method_7934(1);
        }
        
        return class_1269.field_5812;
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true; // Always show enchantment glint
    }
}
