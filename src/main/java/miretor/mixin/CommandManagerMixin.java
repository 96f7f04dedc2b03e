/*
 * Mixin that runs at the end of each class_2170 constructor and passes that instance's command
 * dispatcher to PactCommandsUtil.register, so the pact commands are added to every dispatcher this
 * class builds.
 */
package miretor.mixin;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_2168;
import net.minecraft.class_2170;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import miretor.command.PactCommandsUtil;

@Mixin(class_2170.class)
public class CommandManagerMixin {
    
    /**
     * Injecting at TAIL means the dispatcher already exists when method_9235 is called.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void pactSigil$registerCommands(class_2170.class_5364 environment, CallbackInfo ci) {
        class_2170 manager = (class_2170)(Object)this;
        CommandDispatcher<class_2168> dispatcher = manager.method_9235();
        
        PactCommandsUtil.register(dispatcher);
    }
}
