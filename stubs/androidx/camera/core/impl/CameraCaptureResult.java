// Stands in for CameraX's CameraCaptureResult.
package androidx.camera.core.impl;

/**
 * Declares only some capture-result getters; CameraX's interface also has getAfMode and
 * getFlashState, which this stub omits.
 */
public interface CameraCaptureResult {
   TagBundle getTagBundle();
   long getTimestamp();
   CameraCaptureMetaData.AfState getAfState();
   android.hardware.camera2.CaptureResult getCaptureResult();
   CameraCaptureMetaData.AeState getAeState();
   CameraCaptureMetaData.AwbState getAwbState();
}
