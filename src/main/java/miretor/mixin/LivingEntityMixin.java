/*
 * Mixin on class_1309 that, after each damage call returns, reports a kill to
 * PactDataUtil.onMobKill when the hit succeeded, method_29504 shows the entity dead, and
 * method_5529 of the source is a class_3222 with a pact.
 */
package miretor.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import miretor.util.PactDataUtil;

@Mixin(class_1309.class)
public class LivingEntityMixin {

    /**
     * A RETURN injection sees the result of damage, so getReturnValue and the death check reflect
     * this hit.
     */
    @Inject(method = "damage", at = @At("RETURN"))
    private void pactSigil$onEntityDeath(class_3218 world, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1309 entity = (class_1309)(Object)this;
        
        // Check if the source is a player with a pact and the entity is dead
        if (cir.getReturnValue() && entity.method_29504() && source.method_5529() instanceof class_3222 player) {
            if (PactDataUtil.hasPact(player)) {
                PactDataUtil.onMobKill(player, entity);
            }
        }
    }
}
