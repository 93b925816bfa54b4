/*
 * Runs one camera id lookup and settles the future with the ids or with the thrown exception.
 */
package camera;

import android.content.Context;

import java.util.concurrent.Executor;

import futures.CompleterFuture;

/** Completes the future with the camera ids, or fails it. There are no retries, so the context
 * (the initializer's own), executor, start time and kind are not kept. */
public final class CameraInitTask implements Runnable {
   public final CameraInitializer initializer;
   public final CompleterFuture completer;

   public CameraInitTask(CameraInitializer initializer, Context context, Executor executor, CompleterFuture completer, long startTime, int kind) {
      // Only the initializer and the future are kept; the other arguments are accepted and
      // dropped.
      this.initializer = initializer;
      this.completer = completer;
   }

   @Override
   public void run() {
      try {
         // Any exception, including CameraAccessException, fails the future instead of escaping
         // run.
         completer.complete(initializer.readCameraIds());
      } catch (Exception e) {
         completer.fail(e);
      }
   }
}
