/*
 * Starts one BLE scan and records found printers through BleScanCallback. It also schedules a
 * TaskRunner on the main thread, SCAN_PERIOD_MS later, with the callback and the caller's result
 * list.
 */
package printer;

import android.bluetooth.le.BluetoothLeScanner;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.function.Supplier;

import app.input.TaskRunner;

/** Scans for BLE printers; handler (optional) gets message 12 when a scan stops. */
public final class BluetoothTask {
   public static final long SCAN_PERIOD_MS = 10000;
   public boolean scanning;
   /**
    * Must supply a BluetoothLeScanner, because scan casts whatever it returns.
    */
   public final Supplier scannerProvider;
   public final Handler handler;
   public final ArrayList foundDevices = new ArrayList();

   public BluetoothTask(Supplier scannerProvider, Handler handler) {
      this.scannerProvider = scannerProvider;
      this.handler = handler;
   }

   // After SCAN_PERIOD_MS the scan stops and each found device is appended to result as a map.
   public void scan(ArrayList result) {
      // Clearing first means each scan reports only the devices seen in that scan.
      foundDevices.clear();
      BleScanCallback callback = new BleScanCallback(this);
      scanning = true;
      ((BluetoothLeScanner) scannerProvider.get()).startScan(callback);
      new Handler(Looper.getMainLooper()).postDelayed(new TaskRunner(this, callback, result, 4), SCAN_PERIOD_MS);
   }
}
