/*
 * A no-argument callback; FlutterHostView.revertImageView runs one.
 */
package camera;

public interface PendingAction {
   void run();
}
