package app.input;

import static org.junit.Assert.*;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.flutter.embedding.engine.EngineMessenger;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
   // The README's start: launches the app and prints what the framework received.
   @Test
   public void start() {
      MainActivity activity = Robolectric.setupActivity(MainActivity.class);
      EngineMessenger messenger = activity.engine.messenger;
      assertSame(activity.view, activity.findViewById(android.R.id.content).getClass() == FlutterHostView.class ? null : ((android.view.ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0));
      assertSame(activity.engine, activity.view.attachedEngine);
      System.out.println("Channels: " + new java.util.TreeSet<>(messenger.handlers.keySet()));
      for(EngineMessenger.Sent sent : messenger.sent) {
         ByteBuffer message = sent.message.duplicate();
         byte[] bytes = new byte[message.remaining()];
         message.get(bytes);
         System.out.println(sent.channel + ": " + new String(bytes, StandardCharsets.UTF_8));
      }
      assertEquals("flutter/settings", messenger.sent.get(0).channel);
      assertTrue(messenger.handlers.keySet().containsAll(java.util.List.of("flutter/platform", "flutter/textinput", "flutter/localization", "flutter/processtext", "flutter/deferredcomponent", "flutter/keyboard")));
   }
}
