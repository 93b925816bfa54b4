/*
 * Packs many unrelated roles into one class: the int type, fixed by the constructor, picks the
 * role, and the untyped fields primary and secondary hold whatever that role needs. Interface
 * callbacks either switch on type or simply cast the fields, so each method works only on an
 * instance built by the matching constructor. Roles include dispatch on the "flutter/platform",
 * "flutter/textinput", "flutter/localization" and "flutter/processtext" channels, key event
 * forwarding, decoding incoming messages and method calls and encoding their replies, camera
 * future and surface callbacks, capture metadata lookup, transport backend discovery, primitive
 * registries and gradient color arrays. Static helpers parse system UI settings from JSON and
 * build text editing state maps.
 */
package app.engine;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.hardware.camera2.CaptureResult;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.KeyEvent;
import android.view.Surface;

import androidx.camera.core.impl.CameraCaptureMetaData;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.TagBundle;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.input.CharacterComposer;
import app.input.ConfigStore;
import app.input.KeyEventResult;
import app.input.KeyResponder;
import app.input.ReplyAdapter;
import app.input.StateProvider;
import camera.CancelledRequestException;
import camera.CaptureOutcome;
import camera.ImageSession;
import camera.SurfaceEvent;
import channels.BasicChannel;
import channels.ChannelCodecs;
import channels.CodecHandler;
import channels.MessageReply;
import channels.MethodCallCodec;
import channels.MethodHandler;
import channels.PayloadCodec;
import channels.StandardCodecs;
import concurrent.CancellableFuture;
import concurrent.CompleterFuture;
import detection.ModelDetector;
import function.ResultConsumer;
import futures.ImageCallback;
import handlers.CallbackHolder;
import listeners.CaptureListener;
import listeners.ListenerBuilder;
import messaging.ChannelWrapper;
import messenger.MessageTransport;
import messenger.ReplyCallback;
import metrics.Telemetry;
import options.ModelOptions;
import platform.SystemUiStyle;
import plugins.ReplyChannel;
import registry.ConstructorKey;
import registry.PrimitiveConstructor;
import registry.RegistryBuilder;
import settings.DetectorMode;
import systemchannels.ConfigGeneration;
import systemchannels.IconBrightness;
import systemchannels.MethodResultReply;
import systemchannels.SystemUiMode;
import systemchannels.SystemUiOverlay;
import wrappers.PrimitiveWrapper;

public final class ChannelHandler implements KeyResponder, ImageCallback, CaptureListener, MethodHandler, CodecHandler, MessageReply, CameraCaptureResult {
   public static ChannelHandler instance;
   public static ConfigStore configStore;
   /**
    * Role selector, read by the switches in onError, onSuccess, send and onMessage and never
    * changed after construction.
    */
   public final int type;
   /**
    * Role payloads: for example int[] colors and float[] stops for type 28, constructor and
    * wrapper maps for type 25, or a reply callback and the receiving handler for type 17.
    */
   public Object primary;
   public Object secondary;

   /**
    * Sets only the type; primary and secondary stay null.
    */
   public ChannelHandler(int type, boolean flag) {
      this.type = type;
   }

   public ChannelHandler(Object primary, int type, Object secondary) {
      this.type = type;
      this.primary = primary;
      this.secondary = secondary;
   }

   /**
    * Note the order: secondary comes first. onMessage builds a type 17 reply handler this way,
    * with secondary as the receiving handler and primary as the reply callback, which is the
    * layout send expects.
    */
   public ChannelHandler(Object secondary, Object primary, int type, boolean flag) {
      this.type = type;
      this.secondary = secondary;
      this.primary = primary;
   }

   /**
    * Type 5 wraps a method channel in primary and starts a new Counter in secondary;
    * Telemetry.init runs on every construction.
    */
   public ChannelHandler(MethodChannelWrapper channel) {
      this.type = 5;
      this.secondary = new Counter();
      this.primary = channel;
      Telemetry.init();
   }

   /**
    * Type 4 keeps only the key alias string and not the context; type 29 keeps the context and
    * leaves secondary null so loadBackend builds its map on first use; any other type creates a
    * detector and an AtomicLong starting at -1.
    */
   public ChannelHandler(Context context, int type) {
      this.type = type;
      switch(type) {
      case 4:
         context.getApplicationContext();
         this.primary = "_androidx_security_master_key_";
         break;
      case 29:
         this.secondary = null;
         this.primary = context;
         break;
      default:
         this.secondary = new AtomicLong(-1L);
         ModelOptions options = new ModelOptions("mlkit:vision");
         this.primary = new ModelDetector(context, ModelDetector.API, options, DetectorMode.DEFAULT);
      }
   }

   public ChannelHandler(ReplyChannel replyChannel, Dispatcher dispatcher) {
      this.type = 21;
      this.primary = replyChannel;
      this.secondary = dispatcher;
      // Replaces whatever delegate the dispatcher had with a holder that points back at this
      // handler.
      dispatcher.delegate = new CallbackHolder(24, this);
   }

   /**
    * Type 2 is the key responder used by handleKeyEvent: dispatcher in primary, character composer
    * in secondary.
    */
   public ChannelHandler(Dispatcher dispatcher) {
      this.type = 2;
      this.secondary = new CharacterComposer();
      this.primary = dispatcher;
   }

   public ChannelHandler(CallbackHolder holder) {
      this.type = 11;
      this.secondary = holder;
      // Starts as an empty map, which is what handleMethodCall replies with while the holder has
      // no target.
      this.primary = new HashMap();
   }

   public ChannelHandler(ListenerBuilder builder) {
      this.type = 10;
      this.primary = builder;
      // The nested type 9 handler gets a ReentrantLock and an insertion-ordered map.
      this.secondary = new ChannelHandler(9);
   }

   public ChannelHandler(RegistryBuilder builder) {
      this.type = 25;
      // Copies both builder maps, so later changes to the builder do not reach this registry; the
      // copies are shallow.
      this.primary = new HashMap(builder.constructors);
      this.secondary = new HashMap(builder.wrappers);
   }

   public ChannelHandler(int type) {
      this.type = type;
      // Type 8 leaves both fields null; 9 and 25 set up lock/map and map/map pairs; every other
      // type gets a LongSparseArray and a PriorityQueue.
      switch(this.type) {
      case 8:
         break;
      case 9:
         this.primary = new ReentrantLock();
         this.secondary = new LinkedHashMap();
         break;
      case 25:
         this.primary = new HashMap();
         this.secondary = new HashMap();
         break;
      default:
         this.primary = new LongSparseArray();
         this.secondary = new PriorityQueue();
      }

   }

   public ChannelHandler(MessageTransport messenger, int type) {
      this.type = type;
      // Each case builds a dispatcher bound to this handler and installs it on the channel it
      // opens: 13 for "flutter/platform", 16 for "flutter/textinput", any other type for
      // "flutter/localization". Only the channel is kept, in primary.
      switch(this.type) {
      case 13:
         Dispatcher platformDispatcher = new Dispatcher(18, this);
         MethodChannelWrapper platformChannel = new MethodChannelWrapper(messenger, "flutter/platform", ChannelCodecs.INSTANCE, 15);
         this.primary = platformChannel;
         platformChannel.setHandler(platformDispatcher);
         break;
      case 16:
         Dispatcher textInputDispatcher = new Dispatcher(23, this);
         MethodChannelWrapper textInputChannel = new MethodChannelWrapper(messenger, "flutter/textinput", ChannelCodecs.INSTANCE, 15);
         this.primary = textInputChannel;
         textInputChannel.setHandler(textInputDispatcher);
         break;
      default:
         Dispatcher localizationDispatcher = new Dispatcher(16, this);
         MethodChannelWrapper localizationChannel = new MethodChannelWrapper(messenger, "flutter/localization", ChannelCodecs.INSTANCE, 15);
         this.primary = localizationChannel;
         localizationChannel.setHandler(localizationDispatcher);
      }

   }

   public ChannelHandler(MessageTransport messenger, PackageManager packageManager) {
      this.type = 14;
      CallbackHolder holder = new CallbackHolder(19, this);
      this.primary = packageManager;
      // The channel is not stored; only the holder installed as its handler refers back to this
      // instance, and primary keeps the PackageManager.
      new MethodChannelWrapper(messenger, "flutter/processtext", StandardCodecs.INSTANCE, 15).setHandler(holder);
   }

   public ChannelHandler(ArrayList colors, ArrayList stops) {
      this.type = 28;
      // colors and stops are parallel lists read at the same index; the size comes from colors, so
      // stops needs at least that many entries, and each entry must be an Integer or Float.
      int size = colors.size();
      this.primary = new int[size];
      this.secondary = new float[size];
      for(int index = 0; index < size; ++index) {
         ((int[])this.primary)[index] = ((Integer)colors.get(index)).intValue();
         ((float[])this.secondary)[index] = ((Float)stops.get(index)).floatValue();
      }
   }

   /**
    * Two-color gradient with stops at the ends, e.g. colors {a, b} at positions {0.0, 1.0}.
    */
   public ChannelHandler(int startColor, int endColor) {
      this.type = 28;
      this.primary = new int[]{startColor, endColor};
      this.secondary = new float[]{0.0F, 1.0F};
   }

   /**
    * Three colors with the middle one placed at 0.5.
    */
   public ChannelHandler(int startColor, int centerColor, int endColor) {
      this.type = 28;
      this.primary = new int[]{startColor, centerColor, endColor};
      this.secondary = new float[]{0.0F, 0.5F, 1.0F};
   }

   /**
    * Keeps input order and duplicates; any overlay other than top or bottom is dropped from the
    * result.
    */
   public static ArrayList parseSystemUiOverlays(ChannelHandler handler, JSONArray overlays) throws NoSuchFieldException, JSONException {
      ArrayList result = new ArrayList();

      for(int i = 0; i < overlays.length(); ++i) {
         switch(SystemUiOverlay.fromValue(overlays.getString(i))) {
         case TOP_OVERLAYS:
            result.add(SystemUiOverlay.TOP_OVERLAYS);
            break;
         case BOTTOM_OVERLAYS:
            result.add(SystemUiOverlay.BOTTOM_OVERLAYS);
            break;
         default:
            break;
         }
      }

      return result;
   }

   /**
    * Any mode outside the four listed falls back to EDGE_TO_EDGE instead of failing.
    */
   public static SystemUiMode parseSystemUiMode(ChannelHandler handler, String mode) throws NoSuchFieldException {
      SystemUiMode result = SystemUiMode.fromValue(mode);
      switch(result) {
      case LEAN_BACK:
      case IMMERSIVE:
      case IMMERSIVE_STICKY:
      case EDGE_TO_EDGE:
         return result;
      default:
         return SystemUiMode.EDGE_TO_EDGE;
      }
   }

   /**
    * JSONObject.isNull is true for both a missing key and an explicit null, so either leaves that
    * field null in the result; a present value of the wrong kind makes getInt, getString or
    * getBoolean throw JSONException.
    */
   public static SystemUiStyle parseSystemUiStyle(ChannelHandler handler, JSONObject json) throws NoSuchFieldException, JSONException {
      Integer statusBarColor = null;
      if(!json.isNull("statusBarColor")) {
         statusBarColor = Integer.valueOf(json.getInt("statusBarColor"));
      }

      IconBrightness statusBarIconBrightness = null;
      if(!json.isNull("statusBarIconBrightness")) {
         statusBarIconBrightness = IconBrightness.fromValue(json.getString("statusBarIconBrightness"));
      }

      Boolean systemStatusBarContrastEnforced = null;
      if(!json.isNull("systemStatusBarContrastEnforced")) {
         systemStatusBarContrastEnforced = Boolean.valueOf(json.getBoolean("systemStatusBarContrastEnforced"));
      }

      Integer navigationBarColor = null;
      // The JSON key here is systemNavigationBarColor, while the status bar key has no system
      // prefix.
      if(!json.isNull("systemNavigationBarColor")) {
         navigationBarColor = Integer.valueOf(json.getInt("systemNavigationBarColor"));
      }

      IconBrightness iconBrightness = null;
      if(!json.isNull("systemNavigationBarIconBrightness")) {
         iconBrightness = IconBrightness.fromValue(json.getString("systemNavigationBarIconBrightness"));
      }

      Integer dividerColor = null;
      if(!json.isNull("systemNavigationBarDividerColor")) {
         dividerColor = Integer.valueOf(json.getInt("systemNavigationBarDividerColor"));
      }

      Boolean systemNavigationBarContrastEnforced = null;
      if(!json.isNull("systemNavigationBarContrastEnforced")) {
         systemNavigationBarContrastEnforced = Boolean.valueOf(json.getBoolean("systemNavigationBarContrastEnforced"));
      }

      return new SystemUiStyle(statusBarColor, statusBarIconBrightness, systemStatusBarContrastEnforced, navigationBarColor, iconBrightness, dividerColor, systemNavigationBarContrastEnforced);
   }

   /**
    * Values are stored exactly as given under these five keys, with no range or ordering checks.
    */
   public static HashMap buildTextEditingState(String text, int selectionBase, int selectionExtent, int composingBase, int composingExtent) {
      HashMap state = new HashMap();
      state.put("text", text);
      state.put("selectionBase", Integer.valueOf(selectionBase));
      state.put("selectionExtent", Integer.valueOf(selectionExtent));
      state.put("composingBase", Integer.valueOf(composingBase));
      state.put("composingExtent", Integer.valueOf(composingExtent));
      return state;
   }

   /**
    * Type 6 cancels the future in secondary when the failure is a cancellation, and for any other
    * failure completes the future in primary with null rather than an exception; the boolean
    * result goes to StateChecks.checkState. Type 7 checks that the failure was a cancellation,
    * then reports event 1 for the surface. Other types fail the future in primary with the
    * exception.
    */
   @Override
   public void onError(Throwable exception) {
      switch(this.type){
      case 6:
         if(exception instanceof CancelledRequestException) {
            StateChecks.checkState(null, ((CancellableFuture)this.secondary).cancel(false));
         } else {
            StateChecks.checkState(null, ((CompleterFuture)this.primary).set(null));
         }
         break;
      case 7:
         boolean cancelled = exception instanceof CancelledRequestException;
         StateChecks.checkState("Camera surface session should only fail with request cancellation. Instead failed due to:\n" + exception, cancelled);
         SurfaceEvent event = new SurfaceEvent(1, (Surface)this.secondary);
         ((ResultConsumer)this.primary).accept(event);
         break;
      default:
         ((CompleterFuture)this.primary).setException(exception);
      }
   }

   /**
    * In the capture result role, secondary holds the tag bundle.
    */
   @Override
   public TagBundle getTagBundle() {
      return (TagBundle)this.secondary;
   }

   /**
    * Every case ignores the result argument: type 6 completes with null, type 7 reports event 0
    * where onError reports 1, and other types complete primary with the CaptureOutcome held in
    * secondary.
    */
   @Override
   public void onSuccess(Object result) {
      switch(this.type){
      case 6:
         StateChecks.checkState(null, ((CompleterFuture)this.primary).set(null));
         break;
      case 7:
         SurfaceEvent event = new SurfaceEvent(0, (Surface)this.secondary);
         ((ResultConsumer)this.primary).accept(event);
         break;
      default:
         ((CompleterFuture)this.primary).set((CaptureOutcome)this.secondary);
      }
   }

   /**
    * Unlike the focus, exposure and white balance states, which report UNKNOWN, a missing
    * timestamp throws here.
    */
   @Override
   public long getTimestamp() {
      // primary holds the wrapped capture result, which may be null.
      CameraCaptureResult result = (CameraCaptureResult)this.primary;
      if(result == null) {
         throw new IllegalStateException("No timestamp is available.");
      } else {
         return result.getTimestamp();
      }
   }

   @Override
   public CameraCaptureMetaData.AfState getAfState() {
      CameraCaptureResult result = (CameraCaptureResult)this.primary;
      if(result != null) {
         return result.getAfState();
      } else {
         return CameraCaptureMetaData.AfState.UNKNOWN;
      }
   }

   /**
    * Type 15 removes its config generation from the queue kept in the settings wrapper's primary.
    * Otherwise this is a type 17 reply handler: the message is encoded with the codec of the
    * channel held by the receiving handler in secondary, and the bytes go to the reply callback in
    * primary.
    */
   @Override
   public void send(Object message) {
      switch(this.type){
      case 15:
         MethodChannelWrapper settings = (MethodChannelWrapper)this.secondary;
         ConfigGeneration config = (ConfigGeneration)this.primary;
         ((ConcurrentLinkedQueue)settings.primary).remove(config);
         if(!((ConcurrentLinkedQueue)settings.primary).isEmpty()) {
            Log.e("SettingsChannel", "The queue becomes empty after removing config generation " + String.valueOf(config.generation));
         }
         break;
      default:
         ByteBuffer buffer = ((PayloadCodec)((ChannelWrapper)((ChannelHandler)this.secondary).secondary).codec).encodeMessage(message);
         ((ReplyCallback)this.primary).reply(buffer);
      }
   }

   @Override
   public void handleKeyEvent(KeyEvent event, KeyEventResult result) {
      int action = event.getAction();
      // Only ACTION_DOWN and ACTION_UP are forwarded. Other actions are reported unhandled at once,
      // without a channel round trip.
      if(action != KeyEvent.ACTION_DOWN && action != KeyEvent.ACTION_UP) {
         result.onHandled(false);
      } else {
         // The composed character fills the character field of the message.
         Character character = ((CharacterComposer)this.secondary).toCharacter(event.getUnicodeChar());
         // Only down and up actions reach here, so anything but ACTION_DOWN is a key up.
         boolean keyUp = action != KeyEvent.ACTION_DOWN;
         ReplyAdapter handledCallback = new ReplyAdapter(0, result);
         Dispatcher dispatcher = (Dispatcher)this.primary;
         HashMap message = new HashMap();
         String eventType = keyUp ? "keyup" : "keydown";
         message.put("type", eventType);
         message.put("keymap", "android");
         message.put("flags", Integer.valueOf(event.getFlags()));
         // getUnicodeChar(0) ignores modifier keys, while codePoint uses the event's current meta
         // state; e.g. with shift held on the a key the two differ.
         message.put("plainCodePoint", Integer.valueOf(event.getUnicodeChar(0)));
         message.put("codePoint", Integer.valueOf(event.getUnicodeChar()));
         message.put("keyCode", Integer.valueOf(event.getKeyCode()));
         message.put("scanCode", Integer.valueOf(event.getScanCode()));
         message.put("metaState", Integer.valueOf(event.getMetaState()));
         message.put("character", character.toString());
         message.put("source", Integer.valueOf(event.getSource()));
         message.put("deviceId", Integer.valueOf(event.getDeviceId()));
         message.put("repeatCount", Integer.valueOf(event.getRepeatCount()));
         // The channel reply reaches result only through these two nested adapters.
         ReplyAdapter replyCallback = new ReplyAdapter(5, handledCallback);
         ((ChannelWrapper)dispatcher.delegate).send(message, replyCallback);
      }

   }

   /**
    * Must run on the main thread. Fails when no capacity is left: with maxImages 4 and 4 images
    * outstanding the count is 0 and the check fails; with 3 outstanding it is 1 and it passes.
    */
   public void checkAcquireLimit() {
      ThreadCheck.checkMainThread();
      boolean hasCapacity = this.getPendingImageCount() > 0;
      StateChecks.checkState("Too many acquire images. Close image to be able to process next.", hasCapacity);
   }

   /**
    * Reads from EventRegistry, not from the wrapped result in primary.
    */
   @Override
   public CaptureResult getCaptureResult() {
      return EventRegistry.captureResult();
   }

   @Override
   public CameraCaptureMetaData.AeState getAeState() {
      CameraCaptureResult result = (CameraCaptureResult)this.primary;
      if(result != null) {
         return result.getAeState();
      } else {
         return CameraCaptureMetaData.AeState.UNKNOWN;
      }
   }

   @Override
   public CameraCaptureMetaData.AwbState getAwbState() {
      CameraCaptureResult result = (CameraCaptureResult)this.primary;
      if(result != null) {
         return result.getAwbState();
      } else {
         return CameraCaptureMetaData.AwbState.UNKNOWN;
      }
   }

   /**
    * secondary holds the call arguments: null gives null for every key, a Map uses get, a
    * JSONObject uses opt (null when missing), and any other type throws ClassCastException.
    */
   public Object getArgument(String key) {
      if(this.secondary == null) {
         return null;
      } else {
         Object arguments = this.secondary;
         if(arguments instanceof Map) {
            return ((Map)arguments).get(key);
         } else if(arguments instanceof JSONObject) {
            return ((JSONObject) arguments).opt(key);
         }else {
            throw new ClassCastException();
         }
      }
   }

   /**
    * Builds the map from backend name to factory class name once and caches it in secondary; later
    * calls reuse it, including the empty map stored when metadata could not be read, so a failed
    * lookup is not retried.
    */
   public CctBackendFactory loadBackend(String name) {
      if(this.secondary == null) {
         Map backends;
         resolved: {
            Context ctx = (Context) this.primary;
            BaseBundle bundle = null;

            Bundle metadata;
            // Each break out of this block leaves bundle null, which selects the empty map below.
            metadataLookup: {
               try {
                  PackageManager pm = ctx.getPackageManager();
                  if(pm == null) {
                     Log.w("BackendRegistry", "Context has no PackageManager.");
                     break metadataLookup;
                  }

                  ComponentName cn = new ComponentName(ctx, TransportBackendDiscovery.class);
                  // Without GET_META_DATA, metaData is not filled in.
                  ServiceInfo service = pm.getServiceInfo(cn, PackageManager.GET_META_DATA);
                  if(service == null) {
                     Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                     break metadataLookup;
                  }

                  metadata = service.metaData;
               } catch (PackageManager.NameNotFoundException e) {
                  Log.w("BackendRegistry", "Application info not found.");
                  break metadataLookup;
               }

               // metaData itself may be null when the service declares none, which also leads to
               // the empty map.
               bundle = metadata;
            }

            if(bundle == null) {
               Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
               backends = Collections.emptyMap();
            } else {
               HashMap backendClasses = new HashMap();
               Iterator keys = bundle.keySet().iterator();

               while(true) {
                  if(!keys.hasNext()) {
                     backends = backendClasses;
                     // Leaving the outer block skips the empty-map assignment and stores the
                     // filled map.
                     break resolved;
                  }

                  String key = (String)keys.next();
                  Object value = bundle.get(key);
                  // Only string values under keys starting with "backend:" count. For key
                  // "backend:a.b.Factory" with value "x, y," the split keeps the trailing empty
                  // part, trimming gives x, y and an empty name that is skipped, and both x and y
                  // map to "a.b.Factory", since substring(8) drops the prefix.
                  if(value instanceof String && key.startsWith("backend:")) {
                     String[] backendNames = ((String)value).split(",", -1);
                     int count = backendNames.length;

                     for(int index = 0; index < count; ++index) {
                        String backendName = backendNames[index].trim();
                        if(!backendName.isEmpty()) {
                           // A name listed under several keys keeps the class from whichever key
                           // comes last in the bundle's key iteration.
                           backendClasses.put(backendName, key.substring(8));
                        }
                     }
                  }
               }
            }
         }

         this.secondary = backends;
      }

      // Unknown names return null without logging.
      String className = (String)((Map)this.secondary).get(name);
      if(className == null) {
         return null;
      } else {
         try {
            // Needs an accessible no-argument constructor; a class that is not a CctBackendFactory
            // makes asSubclass throw ClassCastException, which is not caught here. Each caught
            // failure is logged and yields null.
            return Class.forName(className).asSubclass(CctBackendFactory.class).getDeclaredConstructor().newInstance();
         } catch (ClassNotFoundException e) {
            Log.w("BackendRegistry", "Class " + className + " is not found.", e);
         } catch (IllegalAccessException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
         } catch (InstantiationException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
         } catch (NoSuchMethodException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className, e);
         } catch (InvocationTargetException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className, e);
         }

         return null;
      }
   }

   public int getPendingImageCount() {
      ThreadCheck.checkMainThread();
      boolean initialized = this.primary != null;
      StateChecks.checkState("The ImageReader is not initialized.", initialized);
      ImageSession session = (ImageSession)this.primary;
      synchronized(session.lock) {
         // Free slots equal maxImages minus images handed out and not yet closed, read under the
         // session lock so both values come from one moment; e.g. 5 − 2 = 3.
         return session.reader.getMaxImages() - session.outstandingImages;
      }
   }

   /**
    * Type 18 decodes inside the try, so decode errors are logged and answered with a null reply.
    * Other types decode the method call before the try, so a decode error propagates; handler
    * errors are answered with an encoded error carrying the message and stack trace.
    */
   @Override
   public void onMessage(ByteBuffer message, ReplyCallback callback) throws IOException {
      switch(this.type) {
      case 18:
         ChannelWrapper channel = (ChannelWrapper)this.secondary;

         try {
            ((BasicChannel)this.primary).onMessage(((PayloadCodec)channel.codec).decodeMessage(message), new ChannelHandler(this, callback, 17, false));
         } catch (RuntimeException e) {
            Log.e("BasicMessageChannel#" + channel.name, "Failed to handle message", e);
            callback.reply(null);
         }
         break;
      default:
         MethodChannelWrapper methodChannel = (MethodChannelWrapper)this.secondary;
         ChannelHandler call = ((MethodCallCodec)methodChannel.tertiary).decodeMethodCall(message);

         try {
            ((MethodHandler)this.primary).handleMethodCall(call, new MethodResultReply(this, 1, callback));
         } catch(RuntimeException e) {
            Log.e("MethodChannel#" + methodChannel.secondary, "Failed to handle method call", e);
            callback.reply(((MethodCallCodec)methodChannel.tertiary).encodeError(e.getMessage(), Log.getStackTraceString(e)));
         }
      }

   }

   /**
    * Keyed by the key class and primitive class pair; registering again is allowed only with an
    * object equal in both directions, and the first registration stays in the map. A non-equal one
    * throws GeneralSecurityException.
    */
   public void registerConstructor(PrimitiveConstructor constructor) throws GeneralSecurityException {
      ConstructorKey key = new ConstructorKey(constructor.keyClass, constructor.primitiveClass);
      HashMap constructors = (HashMap)this.primary;
      if(constructors.containsKey(key)) {
         PrimitiveConstructor existing = (PrimitiveConstructor)constructors.get(key);
         if(!existing.equals(constructor) || !constructor.equals(existing)) {
            throw new GeneralSecurityException("Attempt to register non-equal PrimitiveConstructor object for already existing object of type: " + key);
         }
      } else {
         constructors.put(key, constructor);
      }
   }

   /**
    * Same rule as registerConstructor, keyed by input class; a null wrapper throws
    * NullPointerException before any lookup.
    */
   public void registerWrapper(PrimitiveWrapper wrapper) throws GeneralSecurityException {
      if(wrapper == null) {
         throw new NullPointerException("wrapper must be non-null");
      } else {
         Class inputClass = wrapper.getInputClass();
         HashMap wrappers = (HashMap)this.secondary;
         if(wrappers.containsKey(inputClass)) {
            PrimitiveWrapper existing = (PrimitiveWrapper)wrappers.get(inputClass);
            if(!existing.equals(wrapper) || !wrapper.equals(existing)) {
               throw new GeneralSecurityException("Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type" + inputClass);
            }
         } else {
            wrappers.put(inputClass, wrapper);
         }
      }
   }

   /**
    * Type 11: with no target set, replies with the state cached in primary. Otherwise only
    * getKeyboardState is handled, and any other method is reported as not implemented.
    */
   @Override
   public void handleMethodCall(ChannelHandler call, MethodResultReply reply) {
      CallbackHolder holder = (CallbackHolder)this.secondary;
      if(holder.target == null) {
         reply.success(this.primary);
      } else {
         String method = (String)call.primary;
         if(!method.equals("getKeyboardState")) {
            reply.notImplemented();
         } else {
            try {
               // Reads the key state of the first responder in the target's array and caches it;
               // the unmodifiable map is a view, so later changes to keyState show through in the
               // cached reply.
               this.primary = Collections.unmodifiableMap(((StateProvider)((KeyResponder[])((MethodChannelWrapper)holder.target).primary)[0]).keyState);
            } catch (IllegalStateException e) {
               reply.error("error", e.getMessage(), null);
            }

            reply.success(this.primary);
         }
      }

   }
}
