/*
 * A Runnable that stores two objects, a time and an event, and runs one of two actions chosen by
 * kind. Kind 0 dispatches a key event through a StateProvider, using the stored time and the
 * KeyEvent's own event time. Any other kind submits a CameraInitTask to the executor held in
 * second. Which type fills which slot depends on kind.
 */
package app.input;

import android.content.Context;
import android.view.KeyEvent;

import java.util.concurrent.Executor;

import camera.CameraInitTask;
import camera.CameraInitializer;
import futures.CompleterFuture;

public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final long time;
    public final Object event;

    public DelayedTask(Object first, Object second, long time, Object event, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.time = time;
        this.event = event;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                StateProvider provider = (StateProvider) this.first;
                // getClass() only forces a NullPointerException here if provider is null.
                provider.getClass();
                KeyIdPair pair = (KeyIdPair) this.second;
                // Passes false, the pair's second value, the stored time, and the KeyEvent's event
                // time as the last two arguments.
                provider.dispatchEvent(false, pair.second, this.time, ((KeyEvent) this.event).getEventTime());
                return;
            default:
                CameraInitializer initializer = (CameraInitializer) this.first;
                Context context = initializer.context;
                CompleterFuture completer = (CompleterFuture) this.event;
                Executor executor = (Executor) this.second;
                // The new task gets the same executor and completer, plus this.time and a final 0;
                // it runs later on the executor, not on this thread.
                executor.execute(new CameraInitTask(initializer, context, executor, completer, this.time, 0));
                return;
        }
    }
}
