// Stand-in for the engine's native side: it tells listeners when the first frame is displayed.
package io.flutter.embedding.engine;

import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener;

public class FlutterJNI {
   private final List<FlutterUiDisplayListener> listeners = new ArrayList<>();

   public void addIsDisplayingFlutterUiListener(FlutterUiDisplayListener listener) {
      // Added twice, called twice here; FlutterJNI keeps listeners in a set.
      this.listeners.add(listener);
   }

   public void removeIsDisplayingFlutterUiListener(FlutterUiDisplayListener listener) {
      this.listeners.remove(listener);
   }

   // Listeners may remove themselves, so a copy is walked.
   public void onFirstFrame() {
      for(FlutterUiDisplayListener listener : new ArrayList<>(this.listeners)) {
         listener.onFlutterUiDisplayed();
      }
   }
}
