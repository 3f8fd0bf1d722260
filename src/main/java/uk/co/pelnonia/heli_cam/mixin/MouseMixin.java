/*
 * Calls HeliCamClient.onMouseMove at the start of each mouse update, before the update's own code
 * runs, so the mod sees the mouse deltas that update is about to use.
 */
package uk.co.pelnonia.heli_cam.mixin;

import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uk.co.pelnonia.heli_cam.client.HeliCamClient;

@Mixin(class_312.class)
public class MouseMixin {

    @Inject(method = "method_1606(D)V", at = @At("HEAD"))
    private void updateMouse(double timeDelta, CallbackInfo ci) {
        HeliCamClient.onMouseMove(timeDelta, (class_312)(Object)this);
    }
}
