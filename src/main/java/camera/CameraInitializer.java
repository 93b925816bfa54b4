/*
 * Reads the device's camera ids through the CameraManager system service of the stored context.
 */
package camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

public final class CameraInitializer {
   public final Context context;

   public CameraInitializer(Context context) {
      this.context = context;
   }

   public String[] readCameraIds() throws CameraAccessException {
      // May throw CameraAccessException, which CameraInitTask turns into a failed future.
      return ((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).getCameraIdList();
   }
}
