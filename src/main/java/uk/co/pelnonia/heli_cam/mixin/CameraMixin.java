/*
 * Runs HeliCamClient.modifyCamera at the end of every camera update, after the camera's own code
 * has set its pose, so the mod can change that pose using the focused entity and tickDelta.
 */
package uk.co.pelnonia.heli_cam.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uk.co.pelnonia.heli_cam.client.HeliCamClient;

@Mixin(class_4184.class)
public class CameraMixin {

    @Inject(method = "method_19321(Lnet/minecraft/class_1922;Lnet/minecraft/class_1297;ZZF)V", at = @At("TAIL"))
    private void update(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta, CallbackInfo ci) {
        // Casting through Object compiles, and works at run time because Mixin merges this class
        // into class_4184.
        HeliCamClient.modifyCamera((class_4184)(Object)this, (CameraInvoker) this, focusedEntity, tickDelta);
    }
}
