/*
 * Declares a GATT callback subclass that overrides nothing.
 */
package printer;

import android.bluetooth.BluetoothGattCallback;

public class GattCallback extends BluetoothGattCallback {
}
