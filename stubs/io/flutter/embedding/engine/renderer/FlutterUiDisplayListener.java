// Stand-in for the engine's display listener: b() on the first displayed frame, a() when the UI
// is no longer displayed.
package io.flutter.embedding.engine.renderer;

public interface FlutterUiDisplayListener {
   void a();

   void b();
}
