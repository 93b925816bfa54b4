/*
 * Runs tasks one at a time. execute queues a task and starts a drain on the delegate only when
 * none is running, and drain runs queued tasks until the queue is empty.
 */
package executors;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs its tasks one at a time, in order, on the delegate executor. */
public final class QueuedExecutor implements Executor {
   public final Executor delegate;
   final ArrayDeque<Runnable> queue = new ArrayDeque<>();
   boolean running;

   public QueuedExecutor(Executor delegate) {
      this.delegate = delegate;
   }

   @Override
   public void execute(Runnable task) {
      synchronized (queue) {
         queue.add(task);
         if (running) return;
         running = true;
      }
      delegate.execute(this::drain);
   }

   void drain() {
      while (true) {
         Runnable task;
         synchronized (queue) {
            // running is cleared under the same lock as the empty check, so a task queued at that
            // moment starts a fresh drain.
            if ((task = queue.poll()) == null) { running = false; return; }
         }
         try { task.run(); } catch (RuntimeException e) { Log.e("QueuedExecutor", "Task failed", e); }
      }
   }
}
