/*
 * A holder of three untyped slots whose meaning depends on the constructor that filled them:
 * messenger, channel name and codec; a settings queue and its channel; or key responders, their
 * view and the events given back to that view. setHandler needs the first role, and handleEvent
 * and redispatch need the keyboard role. Calling a method in another role fails its casts with a
 * ClassCastException, while handleEntry uses none of the slots.
 */
package app.engine;

import android.view.KeyEvent;
import android.view.View;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.input.KeyEventResult;
import app.input.KeyResponder;
import channels.MethodCallCodec;
import channels.MethodHandler;
import messaging.ChannelWrapper;
import messenger.MessageTransport;
import session.ConfigState;

/**
 * One class serves several roles chosen by constructor. A method channel holds the messenger,
 * name and codec; the settings queue holds its queue and the settings channel; the keyboard
 * manager holds its responders, the view and the events it gave back to the view. The method
 * channel's int (15 at every call) is not kept: nothing reads it.
 */
public final class MethodChannelWrapper {
   public final Object primary;
   public final Object secondary;
   public final Object tertiary;

   public MethodChannelWrapper(MessageTransport messenger, String name, MethodCallCodec codec, int kind) {
      this.primary = messenger;
      this.secondary = name;
      this.tertiary = codec;
   }

   public MethodChannelWrapper(ChannelWrapper settingsChannel) {
      // Starts empty; FlutterHostView.updateUserSettings adds each ConfigGeneration it sends.
      this.primary = new ConcurrentLinkedQueue();
      this.secondary = settingsChannel;
      this.tertiary = null;
   }

   public MethodChannelWrapper(KeyResponder[] responders, View view) {
      this.primary = responders;
      this.secondary = view;
      // Holds the events given back to the view; handleEvent removes each one on its return trip.
      this.tertiary = new HashSet();
   }

   // A null handler unregisters the channel. Type 1 reaches onMessage's method-call branch.
   public void setHandler(MethodHandler handler) {
      ((MessageTransport)this.primary).setMessageHandler((String)this.secondary, handler == null ? null : new ChannelHandler(handler, 1, this));
   }

   public void handleEntry(ConfigState state, Map.Entry entry) {
      // Copies one entry into the state's map, and a key that is already present takes the new
      // value.
      state.map.put(entry.getKey(), entry.getValue());
   }

   /**
    * Keyboard manager: every responder gets the event. An event given back to the view comes here
    * again and is left to the view.
    */
   public boolean handleEvent(KeyEvent event) {
      // remove returns true only for an event this manager gave back, so that second pass goes to
      // the view and the responders never see it twice.
      if(((HashSet)this.tertiary).remove(event)) {
         return false;
      }
      KeyResponder[] responders = (KeyResponder[])this.primary;
      // The result waits for one answer per responder, e.g. two responders mean two onHandled
      // calls before it can redispatch.
      KeyEventResult result = new KeyEventResult(this, event, responders.length);
      for(KeyResponder responder : responders) {
         responder.handleKeyEvent(event, result);
      }
      // Claims every new event at once, since the answers may come later; an event no responder
      // handled returns through redispatch.
      return true;
   }

   // Gives an event that no responder handled back to the view, once.
   public void redispatch(KeyEvent event) {
      ((HashSet)this.tertiary).add(event);
      ((View)this.secondary).dispatchKeyEvent(event);
   }
}
