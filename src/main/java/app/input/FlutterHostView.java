/*
 * Hosts the engine's render surface and connects the engine's messenger to key handling and user
 * settings. attachToEngine builds the keyboard manager from the embedder responder and the channel
 * responder. It also registers the keyboard channel's handler, creates the settings sender, starts
 * watching system settings and sends the first settings message. updateUserSettings needs
 * attachToEngine to have run first, because settings is null until then. Key events go to the
 * keyboard manager first and otherwise to the frame layout's own dispatch.
 */
package app.input;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.engine.ChannelHandler;
import app.engine.Dispatcher;
import app.engine.MethodChannelWrapper;
import camera.PendingAction;
import channels.ChannelCodecs;
import channels.StandardCodecs;
import handlers.CallbackHolder;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import layout.DisplayLayout;
import messaging.ChannelWrapper;
import systemchannels.ConfigGeneration;

/**
 * The view that the engine draws into. Attached to an engine, it sends the user's settings, hands
 * key events to the keyboard manager and follows system setting changes.
 */
public final class FlutterHostView extends FrameLayout {
   /**
    * Set by attachToEngine; revertImageView reads its renderer from here.
    */
   public FlutterEngine attachedEngine;
   public View renderSurface;
   /**
    * Never assigned in this class; while it is null, revertImageView runs its action at once.
    */
   public ImageRenderView imageView;
   public DisplayLayout displayLayout;
   /**
    * Null until attachToEngine, which dispatchKeyEvent checks for.
    */
   public MethodChannelWrapper keyboardManager;
   /**
    * Holds the queue of sent settings generations and the settings channel.
    */
   public MethodChannelWrapper settings;

   public FlutterHostView(Context context) {
      super(context);
      this.renderSurface = new SurfaceView(context);
      this.addView(this.renderSurface);
      // Focusable, including in touch mode, so key events reach this view's dispatchKeyEvent.
      this.setFocusable(true);
      this.setFocusableInTouchMode(true);
   }

   public void attachToEngine(FlutterEngine engine) {
      this.attachedEngine = engine;
      // The embedder responder sends key data straight to the engine's messenger.
      StateProvider embedder = new StateProvider(engine.messenger);
      ChannelHandler channel = new ChannelHandler(new Dispatcher(2, new ChannelWrapper(engine.messenger, "flutter/keyevent", ChannelCodecs.INSTANCE)));
      // Both responders see every event, and an unhandled one comes back to this view.
      this.keyboardManager = new MethodChannelWrapper(new KeyResponder[]{embedder, channel}, this);
      // The handler holds the keyboard manager; the channel wrapper itself is not kept once
      // setHandler returns.
      new MethodChannelWrapper(engine.messenger, "flutter/keyboard", StandardCodecs.INSTANCE, 15).setHandler(new ChannelHandler(new CallbackHolder(11, this.keyboardManager)));
      this.settings = new MethodChannelWrapper(new ChannelWrapper(engine.messenger, "flutter/settings", ChannelCodecs.INSTANCE));
      // Watches all of Settings.System, including descendant URIs, and the observer's callbacks go
      // through a main-thread handler.
      this.getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, new DatabaseObserver(this, new Handler(Looper.getMainLooper())));
      // Sends the current settings as soon as the settings channel exists.
      this.updateUserSettings();
   }

   public void updateUserSettings() {
      Configuration configuration = this.getResources().getConfiguration();
      // Only UI_MODE_NIGHT_YES counts as dark; NIGHT_NO and undefined both report light.
      boolean dark = (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
      ConfigGeneration config = new ConfigGeneration();
      ((ConcurrentLinkedQueue)this.settings.primary).add(config);
      HashMap message = new HashMap();
      message.put("textScaleFactor", configuration.fontScale);
      message.put("alwaysUse24HourFormat", DateFormat.is24HourFormat(this.getContext()));
      message.put("platformBrightness", dark ? "dark" : "light");
      // Ties this message to the generation just queued.
      message.put("configurationId", config.generation);
      // The framework's reply takes this generation off the queue.
      ((ChannelWrapper)this.settings.secondary).send(message, new ChannelHandler(config, 15, this.settings));
   }

   public void setWindowInfoListenerDisplayFeatures(DisplayLayout layout) {
      this.displayLayout = layout;
   }

   @Override
   public boolean dispatchKeyEvent(KeyEvent event) {
      // Short-circuits: with no keyboard manager, or when it returns false for an event given
      // back, the frame layout's own dispatch handles the event.
      return this.keyboardManager != null && this.keyboardManager.handleEvent(event) || super.dispatchKeyEvent(event);
   }

   /**
    * Runs onDone with the first frame the engine displays, then drops the image view. Without an
    * image view it runs at once.
    */
   public void revertImageView(PendingAction onDone) {
      if(this.imageView == null) {
         onDone.run();
         return;
      }
      FlutterRenderer renderer = this.attachedEngine.renderer;
      // attachedEngine must be set by this point, so this path needs attachToEngine to have run.
      renderer.flutterJNI.addIsDisplayingFlutterUiListener(new EngineRenderListener(this, renderer, onDone));
   }
}
