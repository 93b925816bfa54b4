/*
 * Forwards a capture session's state callbacks to a wrapped callback through the given executor.
 * Each override returns once the work is queued, and the wrapped callback runs wherever and
 * whenever the executor runs tasks. The order of the forwarded calls depends on the executor.
 */
package capturesession;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

import java.util.concurrent.Executor;

import app.input.TaskRunner;

/** Runs the wrapped callback's calls on the executor. */
public final class SessionCallbackWrapper extends CameraCaptureSession.StateCallback {
   public final CameraCaptureSession.StateCallback callback;
   public final Executor executor;

   public SessionCallbackWrapper(CameraCaptureSession.StateCallback callback, Executor executor) {
      this.callback = callback;
      this.executor = executor;
   }

   @Override
   public void onConfigured(CameraCaptureSession session) {
      // The lambda captures the session and passes it to the wrapped callback unchanged.
      executor.execute(() -> callback.onConfigured(session));
   }

   @Override
   public void onConfigureFailed(CameraCaptureSession session) {
      // A failed configuration is forwarded the same way as a successful one.
      executor.execute(() -> callback.onConfigureFailed(session));
   }

   @Override
   public void onSurfacePrepared(CameraCaptureSession session, Surface surface) {
      // Kind 7 is TaskRunner's default branch.
      executor.execute(new TaskRunner(this, session, surface, 7));
   }
}
