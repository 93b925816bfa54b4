/*
 * Collects BLE scan results into the task's foundDevices, one PrinterDevice per address.
 */
package printer;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import devices.PrinterDevice;

public final class BleScanCallback extends ScanCallback {
   public final BluetoothTask task;

   public BleScanCallback(BluetoothTask task) {
      this.task = task;
   }

   @Override
   public void onScanResult(int callbackType, ScanResult result) {
      BluetoothDevice device = result.getDevice();
      String address = device.getAddress();
      // A device seen again (same address) is not added twice.
      for (Object found : task.foundDevices) {
         if (((PrinterDevice) found).address.equals(address)) {
            return;
         }
      }
      // The name can be null for a device that reports none; it is stored as given.
      task.foundDevices.add(new PrinterDevice(device.getName(), address));
   }
}
