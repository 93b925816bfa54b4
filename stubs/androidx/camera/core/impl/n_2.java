// Stands in for CameraX's CameraCaptureResult.
package androidx.camera.core.impl;

public interface n_2 {
   j0_2 a();
   long c();
   m_2 d();
   android.hardware.camera2.CaptureResult g();
   l_2 h();
   k_2 i();
}
