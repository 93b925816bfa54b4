// Stand-in for the Flutter engine: it holds the messenger and renderer that the app talks to.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

public class FlutterEngine {
   public final EngineMessenger messenger = new EngineMessenger();
   public final FlutterRenderer renderer = new FlutterRenderer();
}
