// Stand-in for the engine's renderer; field a is its native side.
package io.flutter.embedding.engine.renderer;

import io.flutter.embedding.engine.FlutterJNI;

public class FlutterRenderer {
   public final FlutterJNI a = new FlutterJNI();
}
