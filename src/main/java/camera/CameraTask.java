/*
 * Completes a future from a capture handle, depending on kind.
 */
package camera;

import capture.CaptureHandle;
import futures.CompleterFuture;

/** Kind 9 completes the future with the handle's result; no other kind is used. */
public final class CameraTask implements Runnable {
   public final CaptureHandle handle;
   public final int kind;
   public final CompleterFuture completer;

   public CameraTask(CaptureHandle handle, int kind, CompleterFuture completer) {
      this.handle = handle;
      this.kind = kind;
      this.completer = completer;
   }

   @Override
   public void run() {
      // Any other kind leaves the future unsettled, and the handle's result is read when run
      // executes rather than at construction.
      if (kind == 9) completer.complete(handle.result);
   }
}
