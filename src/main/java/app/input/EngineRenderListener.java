/*
 * A one-shot listener for the first Flutter frame. On display it unregisters itself from the
 * renderer's JNI and runs the pending action. It then removes the host view's ImageRenderView
 * unless that view is the active render surface. The no-longer-displayed callback is ignored.
 */
package app.input;

import camera.PendingAction;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener;

public final class EngineRenderListener implements FlutterUiDisplayListener {

    public final FlutterHostView view;

    public final FlutterRenderer renderer;

    public final PendingAction onDone;

    public EngineRenderListener(FlutterHostView view, FlutterRenderer renderer, PendingAction onDone) {
        this.view = view;
        this.renderer = renderer;
        this.onDone = onDone;
    }

    @Override
    public final void onFlutterUiNoLongerDisplayed() {
    }

    @Override
    public final void onFlutterUiDisplayed() {
        // Removed before anything else, so later display events do not run onDone again.
        this.renderer.flutterJNI.removeIsDisplayingFlutterUiListener(this);
        this.onDone.run();
        FlutterHostView hostView = this.view;
        // When the image view is itself the render surface, it stays in place.
        if (hostView.renderSurface instanceof ImageRenderView) {
            return;
        }
        ImageRenderView imageView = hostView.imageView;
        if (imageView != null) {
            imageView.detach();
            // The field is read again after detach; the reader is closed and the view removed only
            // if the field is still set.
            ImageRenderView currentImageView = hostView.imageView;
            if (currentImageView != null) {
                currentImageView.imageReader.close();
                hostView.removeView(hostView.imageView);
                // Cleared so a repeated call finds no image view and does nothing.
                hostView.imageView = null;
            }
        }
    }
}
