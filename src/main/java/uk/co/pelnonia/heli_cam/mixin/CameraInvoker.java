/*
 * Exposes four methods of class_4184 through Mixin invokers, so code can cast an instance of that
 * class to this interface and call them directly.
 */
package uk.co.pelnonia.heli_cam.mixin;

import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_4184.class)
public interface CameraInvoker {

    @Invoker("method_19325")
    void invokeSetRotation(float yaw, float pitch);

    @Invoker("method_19324")
    void invokeMoveBy(float x, float y, float z);

    @Invoker("method_19327")
    void invokeSetPos(double x, double y, double z);

    @Invoker("method_19318")
    float invokeClipToSpace(float desiredCameraDistance);
}
