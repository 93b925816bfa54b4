/*
 * Abstract compare-and-swap operations on a future's listener, value and waiter fields, plus plain
 * writes of a waiter node's next link and thread, each left to a subclass to implement.
 */
package app.engine;

import concurrent.ListenerNode;
import concurrent.ListenerQueue;
import concurrent.WaiterNode;

public abstract class AtomicHelper {
   public abstract boolean casListeners(ListenerNode future, ListenerQueue expect, ListenerQueue update);

   public abstract boolean casValue(ListenerNode future, Object expect, Object update);

   public abstract boolean casWaiters(ListenerNode future, WaiterNode expect, WaiterNode update);

   public abstract void putNext(WaiterNode waiter, WaiterNode next);

   public abstract void putThread(WaiterNode waiter, Thread thread);
}
