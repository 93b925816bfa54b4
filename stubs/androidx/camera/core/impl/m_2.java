// Stands in for CameraX's CameraCaptureMetaData.AfState.
package androidx.camera.core.impl;

public enum m_2 {
   UNKNOWN, INACTIVE
}
