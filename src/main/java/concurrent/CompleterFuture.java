/*
 * Builds a one-shot future on ListenerNode. The three setters store a value or an Outcome through
 * resolve, get parks the calling thread until value is set, and addCallback queues listeners that
 * resolve runs later. A stored value reads three ways: NULL means a null result, an Outcome means
 * an error or a cancellation, and anything else is the result itself.
 */
package concurrent;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.locks.LockSupport;

import futures.ImageCallback;

/** Completed once, by set, setException or cancel; later attempts return false. */
public class CompleterFuture extends ListenerNode implements CancellableFuture {
   // A value that is not a plain one: null, a failure or a cancellation.
   static final class Outcome {
      final Throwable error;
      final boolean cancelled;
      Outcome(Throwable e, boolean c) { error = e; cancelled = c; }
   }

   /**
    * Stands in for a null result, because a null value field means the future is still pending.
    */
   static final Outcome NULL = new Outcome(null, false);

   public boolean set(Object value) {
      return resolve(value == null ? NULL : value);
   }

   public boolean setException(Throwable error) {
      return resolve(new Outcome(error, false));
   }

   public boolean cancel(boolean mayInterrupt) {
      return resolve(new Outcome(new CancellationException(), true));
   }

   public Object get() throws InterruptedException, ExecutionException {
      if (value == null) {
         WaiterNode node = new WaiterNode(), head;
         ATOMIC.putThread(node, Thread.currentThread());
         do {
            head = waiters;
            // A tombstone means resolve has already set value, so this thread skips parking.
            if (head == WaiterNode.TOMBSTONE) break;
            ATOMIC.putNext(node, head);
         } while (!ATOMIC.casWaiters(this, head, node));
         // Loops because park can return early; resolve sets value before it unparks any thread.
         while (value == null) {
            LockSupport.park(this);
            if (Thread.interrupted()) throw new InterruptedException();
         }
      }
      Object v = value;
      if (v == NULL) return null;
      if (!(v instanceof Outcome)) return v;
      Outcome o = (Outcome) v;
      // A cancellation rethrows its own CancellationException; other errors are wrapped in
      // ExecutionException.
      if (o.cancelled) throw (CancellationException) o.error;
      throw new ExecutionException(o.error);
   }

   // The callback runs on the completing thread, or at once when already done.
   public void addCallback(ImageCallback callback) {
      ListenerQueue head;
      do {
         head = listeners;
         if (head == ListenerQueue.TOMBSTONE) {
            runListener(new ListenerQueue(callback, null));
            return;
         }
      } while (!ATOMIC.casListeners(this, head, new ListenerQueue(callback, head)));
   }

   protected void runListener(ListenerQueue l) {
      Object v = value;
      if (v == NULL) l.callback.onSuccess(null);
      else if (v instanceof Outcome) l.callback.onError(((Outcome) v).error);
      else l.callback.onSuccess(v);
   }
}
