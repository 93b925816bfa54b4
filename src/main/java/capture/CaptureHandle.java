/*
 * A mutable holder for a result, which CameraTask reads to complete a future.
 */
package capture;

public class CaptureHandle {
   public Object result;
}
