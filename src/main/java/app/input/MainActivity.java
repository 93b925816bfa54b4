/*
 * Creates the engine and its host view and makes the view the content. It then builds the channel
 * handlers on the engine's messenger and attaches the view last.
 */
package app.input;

import android.app.Activity;
import android.os.Bundle;

import app.engine.ChannelHandler;
import app.support.DeferredComponentPlugin;
import io.flutter.embedding.engine.EngineMessenger;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * The start: the engine, its host view and the system channels.
 */
public class MainActivity extends Activity {
   public FlutterEngine engine;
   public FlutterHostView view;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.engine = new FlutterEngine();
      this.view = new FlutterHostView(this);
      this.setContentView(this.view);
      EngineMessenger messenger = this.engine.messenger;
      // The platform and localization dispatchers reach the activity through secondary.
      new ChannelHandler(messenger, 13).secondary = this;
      // Unlike the handlers before and after it, this one gets no secondary here.
      new ChannelHandler(messenger, 16);
      new ChannelHandler(messenger, 0).secondary = this;
      // This handler is given the package manager instead of a kind.
      new ChannelHandler(messenger, this.getPackageManager());
      new DeferredComponentPlugin(messenger);
      // Attaching happens after the handlers above are built, and it sends the first settings
      // message.
      this.view.attachToEngine(this.engine);
   }
}
