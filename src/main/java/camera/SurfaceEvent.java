/*
 * Pairs a status code with the surface it concerns; both are fixed at construction.
 */
package camera;

import android.view.Surface;

/** Code 0: the surface's session ended normally; 1: it was cancelled. */
public final class SurfaceEvent {
   public final int code;
   public final Surface surface;

   public SurfaceEvent(int code, Surface surface) {
      this.code = code;
      this.surface = surface;
   }
}
