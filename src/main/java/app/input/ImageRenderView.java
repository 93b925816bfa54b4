/*
 * A plain View holding the image reader that receives the engine's frames; detach unhooks the
 * reader's listener.
 */
package app.input;

import android.content.Context;
import android.media.ImageReader;
import android.view.View;

/**
 * Shows the engine's frames through an image reader while the surface cannot.
 */
public final class ImageRenderView extends View {
   public final ImageReader imageReader;

   public ImageRenderView(Context context, ImageReader imageReader) {
      super(context);
      this.imageReader = imageReader;
   }

   // Stops taking frames; the reader stays open.
   public void detach() {
      // A null listener removes any frame callback, and the handler argument is then ignored.
      this.imageReader.setOnImageAvailableListener(null, null);
   }
}
