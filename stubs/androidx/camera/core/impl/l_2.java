// Stands in for CameraX's CameraCaptureMetaData.AeState.
package androidx.camera.core.impl;

public enum l_2 {
   UNKNOWN, INACTIVE
}
