// Stand-in for the engine's renderer; flutterJNI is its native side.
package io.flutter.embedding.engine.renderer;

import io.flutter.embedding.engine.FlutterJNI;

public class FlutterRenderer {
   public final FlutterJNI flutterJNI = new FlutterJNI();
}
