/*
 * Hooks the start of the client player's method_6007 and, while HeliCamClient.PILOTING stays set,
 * cancels the method and runs HeliCamClient.doHeliMovement in its place.
 */
package uk.co.pelnonia.heli_cam.mixin;

import net.minecraft.class_1656;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uk.co.pelnonia.heli_cam.client.HeliCamClient;

@Mixin(class_746.class)
public class ClientPlayerEntityMixin {

    @Inject(method = "method_6007()V", at = @At("HEAD"), cancellable = true)
    private void tickMovement(CallbackInfo ci) {

        // The double cast lets the mixin treat itself as the class_746 it is applied to.
        class_746 player = (class_746)(Object)this;
        class_1656 playerAbilities = player.method_31549();

        // Stop piloting unless both required abilities are set
        if(!(playerAbilities.field_7478 && playerAbilities.field_7480)){
            HeliCamClient.PILOTING = false;
        }

        if(! HeliCamClient.PILOTING){
            return;
        }

        // Cancel normal player movement when piloting a heli
        ci.cancel();

        // Runs only after the cancel, so heli movement replaces the original method body for that
        // call.
        HeliCamClient.doHeliMovement(player);
    }
}
