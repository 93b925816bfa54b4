// Stand-in for the engine's display listener: onFlutterUiDisplayed() on the first displayed frame,
// onFlutterUiNoLongerDisplayed() when the UI is no longer displayed.
package io.flutter.embedding.engine.renderer;

public interface FlutterUiDisplayListener {
   void onFlutterUiNoLongerDisplayed();

   void onFlutterUiDisplayed();
}
