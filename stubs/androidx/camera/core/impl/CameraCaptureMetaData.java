// Stands in for CameraX's CameraCaptureMetaData: the capture result's focus, exposure and white
// balance states.
package androidx.camera.core.impl;

public final class CameraCaptureMetaData {
   /**
    * This stub has only UNKNOWN and INACTIVE; the CameraX enums have further states.
    */
   public enum AfState {
      UNKNOWN, INACTIVE
   }

   public enum AeState {
      UNKNOWN, INACTIVE
   }

   public enum AwbState {
      UNKNOWN, INACTIVE
   }
}
