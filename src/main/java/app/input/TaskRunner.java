/*
 * A Runnable that holds three objects and, by kind, runs one of eight deferred actions on them.
 * The actions are a key event dispatch, a choice between two runnables, applying a session
 * request, handling a map entry, stopping a BLE scan, queuing a camera task, ending a view
 * transition, and passing a surface to session callbacks. The type and role of first, second and
 * third differ for each kind, and a mismatch throws ClassCastException only when run.
 */
package app.input;

import android.bluetooth.le.BluetoothLeScanner;
import android.hardware.camera2.CameraCaptureSession;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import camera.CameraTask;
import camera.SessionRequest;
import capture.CaptureHandle;
import capturesession.SessionCallbackWrapper;
import capturesession.SessionCallbacks;
import checks.NullChecks;
import devices.PrinterDevice;
import executors.QueuedExecutor;
import futures.CompleterFuture;
import printer.BleScanCallback;
import printer.BluetoothTask;
import session.ConfigState;
import session.SessionController;
import transition.EffectListener;
import transition.ViewTransitionEffect;
import app.engine.MethodChannelWrapper;

public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunner(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // Each kind runs a different deferred action on the captured objects.
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                StateProvider provider = (StateProvider) this.first;
                // getClass() only forces a NullPointerException here if provider is null.
                provider.getClass();
                KeyIdPair pair = (KeyIdPair) this.second;
                // Unlike DelayedTask, both timestamps come from here: pair.first takes the place
                // of DelayedTask's stored time.
                provider.dispatchEvent(false, pair.second, pair.first, ((KeyEvent) this.third).getEventTime());
                return;
            case 1:
                SessionController controller = (SessionController) this.first;
                // Exactly one of the two runnables runs, chosen by the controller's state at run
                // time, not when the task was built.
                if (controller.active) {
                    ((Runnable) this.second).run();
                    return;
                } else {
                    ((Runnable) this.third).run();
                    return;
                }
            case 2:
                SessionRequest request = (SessionRequest) this.second;
                CompleterFuture completer = (CompleterFuture) this.third;
                SessionController sessionController = (SessionController) this.first;
                sessionController.getClass();
                try {
                    // The completer gets null on success, and any RuntimeException from apply
                    // fails the completer instead of propagating.
                    sessionController.delegate.apply(request);
                    completer.complete(null);
                } catch (RuntimeException e) {
                    completer.fail(e);
                }
                return;
            case 3:
                ((MethodChannelWrapper) this.first).handleEntry((ConfigState) this.second, (Map.Entry) this.third);
                return;
            case 4:
                BluetoothTask bluetoothTask = (BluetoothTask) this.first;
                NullChecks.checkParameter(bluetoothTask, "this$0");
                BleScanCallback scanCallback = (BleScanCallback) this.second;
                ArrayList devices = (ArrayList) this.third;
                // The flag is cleared before the scanner call, so it reads false even if stopScan
                // throws.
                bluetoothTask.scanning = false;
                ((BluetoothLeScanner) bluetoothTask.scannerProvider.get()).stopScan(scanCallback);
                Handler handler = bluetoothTask.handler;
                if (handler != null) {
                    // Sends message what 12 with arg1 and arg2 of -1; this is skipped when no
                    // handler is set.
                    Message message = handler.obtainMessage(12, -1, -1);
                    if (message != null) {
                        message.sendToTarget();
                    }
                }
                Log.d("BluetoothPrinter", "----- stop scanning ble ------- ");
                // Each found device is appended to the caller's list as a map with name and
                // address keys; for example, three entries in foundDevices add three maps,
                // duplicates included.
                for (PrinterDevice device : (ArrayList<PrinterDevice>) bluetoothTask.foundDevices) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("name", device.name);
                    hashMap.put("address", device.address);
                    devices.add(hashMap);
                }
                return;
            case 5:
                // Wraps the handle and completer in a CameraTask of kind 9 and queues it, instead
                // of running it on this thread.
                CameraTask runnable = new CameraTask((CaptureHandle) this.second, 9, (CompleterFuture) this.third);
                ((QueuedExecutor) this.first).execute(runnable);
                return;
            case 6:
                ViewGroup container = (ViewGroup) this.first;
                NullChecks.checkParameter(container, "$container");
                ViewTransitionEffect effect = (ViewTransitionEffect) this.third;
                NullChecks.checkParameter(effect, "this$0");
                // The container's transition for the view ends first; only then is the effect
                // owner's listener told the effect is complete.
                container.endViewTransition((View) this.second);
                ((EffectListener) effect.owner.listener).onComplete(effect);
                return;
            default:
                // Kind 7 and any other unlisted value land here.
                SessionCallbacks.dispatchSurface(((SessionCallbackWrapper) this.first).callback, (CameraCaptureSession) this.second, (Surface) this.third);
                return;
        }
    }
}
