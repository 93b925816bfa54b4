/*
 * Counts the answers still due for one key event and or-s together whether any responder handled
 * it.
 */
package app.input;

import android.view.KeyEvent;

import app.engine.MethodChannelWrapper;

/**
 * Collects the responders' answers for one event. When the last has answered and none handled
 * it, the keyboard manager gives the event back to the view.
 */
public final class KeyEventResult {
   public final MethodChannelWrapper manager;
   public final KeyEvent event;
   /**
    * Starts at the number of responders, and each onHandled takes one away.
    */
   public int pending;
   public boolean handled;

   public KeyEventResult(MethodChannelWrapper manager, KeyEvent event, int pending) {
      this.manager = manager;
      this.event = event;
      this.pending = pending;
   }

   public void onHandled(boolean handled) {
      this.handled |= handled;
      // Redispatch happens at most once, on the answer that brings pending to 0; e.g. with two
      // responders answering false and false, the second call redispatches, while any true answer
      // prevents it.
      if(--this.pending == 0 && !this.handled) {
         this.manager.redispatch(this.event);
      }
   }

   public void complete(boolean handled) {
      // Same as onHandled.
      this.onHandled(handled);
   }
}
