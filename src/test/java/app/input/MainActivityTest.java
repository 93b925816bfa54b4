/*
 * Robolectric tests that launch MainActivity and talk to its engine through the recording
 * EngineMessenger. deliver pushes an encoded message into the handler registered for a channel,
 * handlers lists those channels, and sent records each outgoing message with a reply hook the test
 * can answer. The call, json and last helpers wrap this, so each test drives one platform channel
 * and then checks the window, view or handler state that it changed.
 */
package app.input;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.engine.ChannelHandler;
import app.engine.Dispatcher;
import app.engine.MethodChannelWrapper;
import channels.ChannelCodecs;
import channels.MethodCallCodec;
import channels.ProducerChannel;
import channels.StandardCodecs;
import io.flutter.embedding.engine.EngineMessenger;
import layout.DisplayLayout;
import messaging.ChannelWrapper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
   MainActivity activity;
   EngineMessenger messenger;

   @Before
   public void launch() {
      activity = Robolectric.setupActivity(MainActivity.class);
      messenger = activity.engine.messenger;
   }

   ByteBuffer call(String channel, MethodCallCodec codec, String method, Object arguments) throws IOException {
      // The one-slot array lets the reply lambda write; it stays null when the handler does not
      // reply before deliver returns.
      ByteBuffer[] reply = new ByteBuffer[1];
      messenger.deliver(channel, codec.encodeMethodCall(method, arguments), answer -> reply[0] = answer);
      return reply[0];
   }

   JSONArray json(String channel, String method, Object arguments) throws IOException {
      // Success decodes to an array holding the result; in an error array, entry 0 is error, entry
      // 1 the message and entry 3 the exception text.
      return (JSONArray)ChannelCodecs.INSTANCE.decodeMessage(call(channel, ChannelCodecs.INSTANCE, method, arguments));
   }

   EngineMessenger.Sent last(String channel) {
      EngineMessenger.Sent found = null;
      for(EngineMessenger.Sent sent : messenger.sent) {
         // The loop keeps overwriting, so the latest message on the channel wins, or null if none
         // was sent.
         found = channel.equals(sent.channel) ? sent : found;
      }
      return found;
   }

   // The README's start: launches the app and prints what the framework received.
   @Test
   public void start() {
      // The host view must be the content frame's first child and attached to the engine, and the
      // first message out is on flutter/settings.
      assertSame(activity.view, ((android.view.ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0));
      assertSame(activity.engine, activity.view.attachedEngine);
      System.out.println("Channels: " + new java.util.TreeSet<>(messenger.handlers.keySet()));
      for(EngineMessenger.Sent sent : messenger.sent) {
         System.out.println(sent.channel + ": " + ChannelCodecs.INSTANCE.decodeMessage(sent.message.duplicate()));
      }
      assertEquals("flutter/settings", messenger.sent.get(0).channel);
      assertTrue(messenger.handlers.keySet().containsAll(List.of("flutter/platform", "flutter/textinput", "flutter/localization", "flutter/processtext", "flutter/deferredcomponent", "flutter/keyboard")));
   }

   @Test
   public void keyEventsReachTheFrameworkAndUnhandledOnesTheView() throws Exception {
      int[] back = new int[1];
      activity.view.setOnKeyListener((view, code, event) -> ++back[0] > 0);
      activity.view.requestFocus();
      // Event time 5 ms and scan code 30 feed both the JSON keyevent message and the binary
      // keydata record.
      activity.view.dispatchKeyEvent(new KeyEvent(0, 5, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0, 0, 0, 30));
      JSONObject event = (JSONObject)ChannelCodecs.INSTANCE.decodeMessage(last("flutter/keyevent").message);
      assertEquals("keydown", event.get("type"));
      assertEquals("a", event.get("character"));
      assertEquals(KeyEvent.KEYCODE_A, event.get("keyCode"));
      ByteBuffer data = last("flutter/keydata").message.order(ByteOrder.LITTLE_ENDIAN);
      // keydata keeps the time in microseconds at offset 8 (5 ms = 5000), the physical key
      // 0x1100000000 + 30 at 24 and the logical key, the character a, at 32.
      assertEquals(5000L, data.getLong(8));
      assertEquals(0x1100000000L + 30, data.getLong(24));
      assertEquals('a', data.getLong(32));
      // The keyevent reply claims the down, so even with keydata answering 0, the view's listener
      // is not called.
      last("flutter/keyevent").reply.onReply(ChannelCodecs.INSTANCE.encodeMessage(Map.of("handled", true)));
      last("flutter/keydata").reply.onReply(ByteBuffer.wrap(new byte[]{0}));
      assertEquals(0, back[0]);
      activity.view.dispatchKeyEvent(new KeyEvent(0, 6, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A, 0, 0, 0, 30));
      assertEquals("keyup", ((JSONObject)ChannelCodecs.INSTANCE.decodeMessage(last("flutter/keyevent").message)).get("type"));
      // A null keyevent reply and a 0 on keydata leave the up unhandled, so it is redispatched and
      // the listener runs once.
      last("flutter/keyevent").reply.onReply(null);
      last("flutter/keydata").reply.onReply(ByteBuffer.wrap(new byte[]{0}));
      assertEquals(1, back[0]);
      int sent = messenger.sent.size();
      // ACTION_MULTIPLE skips the framework: nothing new is sent and the listener runs at once.
      activity.view.dispatchKeyEvent(new KeyEvent(0, 7, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 0, 0, 0, 30));
      assertEquals(2, back[0]);
      assertEquals(sent, messenger.sent.size());
   }

   @Test
   public void keyboardStateListsPressedKeys() throws Exception {
      activity.view.dispatchKeyEvent(new KeyEvent(0, 5, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0, 0, 42));
      // Reply byte 0 is the success envelope; after it comes a map from physical key 0x1100000000
      // + 42 to logical key 0x1100000000 + KEYCODE_SHIFT_LEFT.
      ByteBuffer reply = call("flutter/keyboard", StandardCodecs.INSTANCE, "getKeyboardState", null);
      assertEquals(0, reply.get());
      assertEquals(Map.of(0x1100000000L + 42, 0x1100000000L + KeyEvent.KEYCODE_SHIFT_LEFT), StandardCodecs.INSTANCE.decodeMessage(reply));
      activity.view.dispatchKeyEvent(new KeyEvent(0, 6, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0, 0, 42));
      reply = call("flutter/keyboard", StandardCodecs.INSTANCE, "getKeyboardState", null);
      // position(1) skips the envelope byte; after the up, no key is pressed.
      assertEquals(Map.of(), StandardCodecs.INSTANCE.decodeMessage(reply.position(1)));
      // setKeyboardState gets no reply before deliver returns.
      assertNull(call("flutter/keyboard", StandardCodecs.INSTANCE, "setKeyboardState", null));
   }

   @Test
   public void delayedTasksSynthesizeTheRelease() {
      StateProvider provider = (StateProvider)((KeyResponder[])activity.view.keyboardManager.primary)[0];
      KeyEvent down = new KeyEvent(0, 5, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B, 0, 0, 0, 48);
      long physical = 0x1100000000L + 48;
      activity.view.dispatchKeyEvent(down);
      // Kind 0 with the physical id releases b: keyState empties, and the last keydata record has
      // kUp at offset 16 and 1 at offset 40.
      new TaskRunner(provider, new KeyIdPair(physical, 'b'), down, 0).run();
      assertTrue(provider.keyState.isEmpty());
      ByteBuffer data = last("flutter/keydata").message.order(ByteOrder.LITTLE_ENDIAN);
      assertEquals(KeyAction.kUp.getValue(), data.getLong(16));
      assertEquals(1L, data.getLong(40));
      activity.view.dispatchKeyEvent(down);
      // Pressing b again and running the DelayedTask form, with the physical id passed on its own,
      // also clears the state.
      new DelayedTask(provider, new KeyIdPair(0, 'b'), physical, down, 0).run();
      assertTrue(provider.keyState.isEmpty());
   }

   @Test
   public void platformChangesTheWindow() throws Exception {
      // Dark icon brightness sets appearance bit 8, APPEARANCE_LIGHT_STATUS_BARS, along with the
      // status bar colour.
      json("flutter/platform", "SystemChrome.setSystemUIOverlayStyle", Map.of("statusBarColor", 0xFF112233, "statusBarIconBrightness", "Brightness.dark"));
      assertEquals(0xFF112233, activity.getWindow().getStatusBarColor());
      assertEquals(8, activity.getWindow().getInsetsController().getSystemBarsAppearance() & 8);
      View decor = activity.getWindow().getDecorView();
      json("flutter/platform", "SystemChrome.setEnabledSystemUIMode", "SystemUiMode.leanBack");
      assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
      // Enabling only the top overlay clears FULLSCREEN and hides navigation, so of the two flags
      // only HIDE_NAVIGATION remains.
      json("flutter/platform", "SystemChrome.setEnabledSystemUIOverlays", List.of("SystemUiOverlay.top"));
      assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, decor.getSystemUiVisibility() & (View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
      // An unknown mode name comes back as an error reply.
      JSONArray error = json("flutter/platform", "SystemChrome.setEnabledSystemUIMode", "SystemUiMode.sideways");
      assertEquals("error", error.get(0));
   }

   @Test
   public void textInputKeepsTheEditingState() throws Exception {
      // Digs through the textinput handler's Dispatcher to the ChannelHandler whose secondary
      // holds the editing state.
      ChannelHandler owner = (ChannelHandler)((Dispatcher)((ChannelHandler)messenger.handlers.get("flutter/textinput")).primary).delegate;
      // setClient resets the state to empty text, setEditingState replaces it with an equal built
      // state, and clearClient sets it to null.
      json("flutter/textinput", "TextInput.setClient", List.of(1, Map.of()));
      assertEquals("", ((Map)owner.secondary).get("text"));
      json("flutter/textinput", "TextInput.setEditingState", Map.of("text", "hey", "selectionBase", 1, "selectionExtent", 2, "composingBase", -1, "composingExtent", -1));
      assertEquals(ChannelHandler.buildTextEditingState("hey", 1, 2, -1, -1), owner.secondary);
      json("flutter/textinput", "TextInput.clearClient", null);
      assertNull(owner.secondary);
   }

   @Test
   public void localizationAnswersStringResources() throws Exception {
      assertEquals("Not set", json("flutter/localization", "Localization.getStringResource", Map.of("key", "not_set")).get(0));
      // An unknown key gets a JSON null rather than an error.
      assertTrue(json("flutter/localization", "Localization.getStringResource", Map.of("key", "missing")).isNull(0));
   }

   @Test
   public void processTextListsTextActions() throws Exception {
      ComponentName translate = new ComponentName("app.translate", "app.translate.Translate");
      // Registers an activity that takes PROCESS_TEXT for text/plain, so the reply includes it,
      // keyed by its class name.
      shadowOf(activity.getPackageManager()).addActivityIfNotPresent(translate);
      IntentFilter filter = new IntentFilter(Intent.ACTION_PROCESS_TEXT);
      filter.addDataType("text/plain");
      shadowOf(activity.getPackageManager()).addIntentFilterForActivity(translate, filter);
      ByteBuffer reply = call("flutter/processtext", StandardCodecs.INSTANCE, "ProcessText.queryTextActions", null);
      assertEquals(0, reply.get());
      assertEquals(java.util.Set.of("app.translate.Translate"), ((Map)StandardCodecs.INSTANCE.decodeMessage(reply)).keySet());
   }

   @Test
   public void settingsQueueAndSettingChanges() {
      // Each settings message stays queued until the framework replies; the launch leaves one
      // pending.
      ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue)activity.view.settings.primary;
      assertEquals(1, queue.size());
      last("flutter/settings").reply.onReply(null);
      assertTrue(queue.isEmpty());
      int sent = messenger.sent.size();
      // A change to the 12/24-hour setting, seen once the looper is idled, sends one more settings
      // message and queues it.
      activity.getContentResolver().notifyChange(Settings.System.getUriFor(Settings.System.TIME_12_24), null);
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(sent + 1, messenger.sent.size());
      assertEquals(1, queue.size());
   }

   @Test
   public void deferredComponentsInstallAndUninstall() throws Exception {
      Map component = Map.of("loadingUnitId", 2, "componentName", "extra");
      // The install state goes unknown, installed, unknown across installing and uninstalling the
      // same unit.
      assertEquals("unknown", json("flutter/deferredcomponent", "getDeferredComponentInstallState", component).get(0));
      json("flutter/deferredcomponent", "installDeferredComponent", component);
      assertEquals("installed", json("flutter/deferredcomponent", "getDeferredComponentInstallState", component).get(0));
      json("flutter/deferredcomponent", "uninstallDeferredComponent", component);
      assertEquals("unknown", json("flutter/deferredcomponent", "getDeferredComponentInstallState", component).get(0));
   }

   @Test
   public void channelsAnswerErrorsAndBasicMessages() throws Exception {
      // A throwing handler becomes an error reply with the exception's message; call.primary holds
      // the method name, go.
      new MethodChannelWrapper(messenger, "test/method", ChannelCodecs.INSTANCE, 15).setHandler((call, reply) -> {
         throw new IllegalStateException("broken " + call.primary);
      });
      JSONArray error = json("test/method", "go", null);
      assertEquals("error", error.get(0));
      assertEquals("broken go", error.get(1));
      assertTrue(error.getString(3).contains("IllegalStateException"));
      // The basic channel echoes through the standard codec, and its reply arrives before deliver
      // returns.
      new ChannelWrapper(messenger, "test/basic", StandardCodecs.INSTANCE).setMessageHandler((message, reply) -> reply.send(message + "!"));
      Object[] answer = new Object[1];
      messenger.deliver("test/basic", StandardCodecs.INSTANCE.encodeMessage("hi"), reply -> answer[0] = StandardCodecs.INSTANCE.decodeMessage(reply));
      assertEquals("hi!", answer[0]);
   }

   @Test
   public void firstFrameRemovesTheImageView() {
      FlutterHostView view = activity.view;
      view.imageView = new ImageRenderView(activity, ImageReader.newInstance(4, 4, PixelFormat.RGBA_8888, 1));
      view.addView(view.imageView);
      boolean[] ran = new boolean[1];
      // The callback waits for the first frame; onFirstFrame then runs it, clears imageView and
      // leaves a single child.
      view.revertImageView(() -> ran[0] = true);
      assertFalse(ran[0]);
      activity.engine.renderer.flutterJNI.onFirstFrame();
      assertTrue(ran[0]);
      assertNull(view.imageView);
      assertEquals(1, view.getChildCount());
   }

   @Test
   public void displayFeaturesReachTheViewOrAProducer() {
      DisplayLayout layout = new DisplayLayout(new ArrayList());
      // Kind 0 stores the layout on the host view, and kind 1 pushes it into the producer's
      // values.
      new ConsumerAdapter(0, activity.view).accept(layout);
      assertSame(layout, activity.view.displayLayout);
      ProducerChannel producer = new ProducerChannel();
      new ConsumerAdapter(1, producer).accept(layout);
      assertEquals(List.of(layout), producer.values);
   }
}
