/*
 * Links listener callbacks into a stack; TOMBSTONE, whose callback is null, marks a completed
 * future.
 */
package concurrent;

import futures.ImageCallback;

public final class ListenerQueue {
   static final ListenerQueue TOMBSTONE = new ListenerQueue(null, null);
   public final ImageCallback callback;
   public ListenerQueue next;

   public ListenerQueue(ImageCallback callback, ListenerQueue next) {
      this.callback = callback;
      this.next = next;
   }
}
