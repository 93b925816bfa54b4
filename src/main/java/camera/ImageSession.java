/*
 * Pairs an image reader with a lock and a count of its open images.
 */
package camera;

import android.media.ImageReader;

public final class ImageSession {
   /**
    * A plain object used only as a monitor.
    */
   public final Object lock = new Object();
   public final ImageReader reader;
   // Images acquired from the reader and not yet closed; guarded by lock.
   public int outstandingImages;

   public ImageSession(ImageReader reader) {
      this.reader = reader;
   }
}
