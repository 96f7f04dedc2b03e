/*
 * Mixin on class_1657 that hooks the start of tick and damage for class_3222 instances: each tick
 * calls PactDataUtil.tickPlayer, and each incoming hit first goes to PactDataUtil.attemptDodge,
 * which can cancel it. Other class_1657 instances pass through untouched.
 */
package miretor.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1657;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import miretor.util.PactDataUtil;

@Mixin(class_1657.class)
public class PlayerEntityMixin {

    @Inject(method = "tick", at = @At("HEAD"))
    private void pactSigil$onTick(CallbackInfo ci) {
        class_1657 player = (class_1657)(Object)this;
        
        if (player instanceof class_3222 serverPlayer) {
            PactDataUtil.tickPlayer(serverPlayer);
        }
    }

    /**
     * Setting cancellable to true lets setReturnValue end damage before its body runs, so false is
     * returned and the hit is dropped.
     */
    @Inject(method = "damage", at = @At("HEAD"), cancellable = true)
    private void pactSigil$onDamage(class_3218 world, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1657 player = (class_1657)(Object)this;
        
        if (player instanceof class_3222 serverPlayer) {
            // Try to dodge the attack
            if (PactDataUtil.attemptDodge(serverPlayer, source, amount)) {
                cir.setReturnValue(false); // Cancel the damage
            }
        }
    }
}
