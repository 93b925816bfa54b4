/*
 * Keeps a future's outcome, its parked waiters and its listeners, and changes all three through
 * compare-and-set on ATOMIC. resolve is the single completion path that subclasses call, and
 * runListener is how a subclass reports the outcome to one listener.
 */
package concurrent;

import java.util.concurrent.locks.LockSupport;

import app.engine.AtomicHelper;

/**
 * The settable future's state: value is null while pending, then the outcome. Completion swaps
 * the listener and waiter stacks for tombstones. Every update goes through ATOMIC.
 */
public abstract class ListenerNode {
   /**
    * SyncHelper's methods lock this one shared helper, so every compare-and-set across all futures
    * runs one at a time.
    */
   public static final AtomicHelper ATOMIC = new SyncHelper();
   public volatile Object value;
   public volatile ListenerQueue listeners;
   public volatile WaiterNode waiters;

   // Stores the outcome once, wakes the waiters and runs the listeners in the order added.
   protected boolean resolve(Object outcome) {
      if (!ATOMIC.casValue(this, null, outcome)) return false;
      WaiterNode w;
      // The value is stored before the tombstone goes in, so a waiter that finds the tombstone can
      // read value at once.
      do { w = waiters; } while (!ATOMIC.casWaiters(this, w, WaiterNode.TOMBSTONE));
      for (; w != null; w = w.next) {
         Thread t = w.thread;
         ATOMIC.putThread(w, null);
         LockSupport.unpark(t);
      }
      ListenerQueue l, order = null;
      do { l = listeners; } while (!ATOMIC.casListeners(this, l, ListenerQueue.TOMBSTONE));
      // Reverses the stack in place: callbacks added as A then B are stored as B, A and run as A,
      // B.
      while (l != null) { ListenerQueue n = l.next; l.next = order; order = l; l = n; }
      for (; order != null; order = order.next) runListener(order);
      return true;
   }

   protected abstract void runListener(ListenerQueue listener);

   static final class SyncHelper extends AtomicHelper {
      public synchronized boolean casListeners(ListenerNode f, ListenerQueue expect, ListenerQueue update) {
         if (f.listeners != expect) return false;
         f.listeners = update;
         return true;
      }

      public synchronized boolean casValue(ListenerNode f, Object expect, Object update) {
         if (f.value != expect) return false;
         f.value = update;
         return true;
      }

      public synchronized boolean casWaiters(ListenerNode f, WaiterNode expect, WaiterNode update) {
         if (f.waiters != expect) return false;
         f.waiters = update;
         return true;
      }

      public void putNext(WaiterNode w, WaiterNode next) { w.next = next; }

      public void putThread(WaiterNode w, Thread t) { w.thread = t; }
   }
}
