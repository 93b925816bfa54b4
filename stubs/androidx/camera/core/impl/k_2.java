// Stands in for CameraX's CameraCaptureMetaData.AwbState.
package androidx.camera.core.impl;

public enum k_2 {
   UNKNOWN, INACTIVE
}
