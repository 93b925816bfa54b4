/*
 * Calls onSurfacePrepared on the callback directly, on the calling thread, passing the session and
 * surface unchanged.
 */
package capturesession;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

public final class SessionCallbacks {
   public static void dispatchSurface(CameraCaptureSession.StateCallback callback, CameraCaptureSession session, Surface surface) {
      callback.onSurfacePrepared(session, surface);
   }
}
