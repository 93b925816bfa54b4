/*
 * Static wrappers that each forward to one Android platform call. They cover keystore key specs
 * for encryption and decryption, drawable layout direction, typed system service lookups, and a
 * Bluetooth Low Energy GATT connection.
 */
package app.input;

import android.app.Activity;
import android.app.UiModeManager;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.WindowManager;

import printer.GattCallback;

public abstract class AndroidApiHelper {
    public static void noOp() {
    }

    /**
     * This only casts: a non-KeyGenParameterSpec argument throws ClassCastException, while null
     * passes.
     */
    public static void checkKeySpec(Object obj) {
        KeyGenParameterSpec spec = (KeyGenParameterSpec) obj;
    }

    public static KeyGenParameterSpec.Builder createMasterKeySpecBuilder() {
        // The alias is fixed, so every caller shares one keystore entry.
        return new KeyGenParameterSpec.Builder("_androidx_security_master_key_", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
    }

    /**
     * Returns the builder from setKeySize so calls can chain, for example
     * withKeySize256(createMasterKeySpecBuilder()).build() gives a 256-bit master key spec.
     */
    public static KeyGenParameterSpec.Builder withKeySize256(KeyGenParameterSpec.Builder builder) {
        return builder.setKeySize(256);
    }

    /**
     * Unlike the master key builder, the caller picks the alias here; the purposes are the same
     * encrypt-and-decrypt pair.
     */
    public static KeyGenParameterSpec.Builder createKeySpecBuilder(String str) {
        return new KeyGenParameterSpec.Builder(str, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
    }

    public static void setLayoutDirection(Drawable drawable, int layoutDirection) {
        drawable.setLayoutDirection(layoutDirection);
    }

    /**
     * Uses the class-based getSystemService and returns the result as Object, so callers must cast
     * it; the two lookups below work the same way.
     */
    public static Object getWindowManagerFromActivity(Activity activity) {
        return activity.getSystemService(WindowManager.class);
    }

    public static Object getWindowManagerFromContext(Context context) {
        return context.getSystemService(WindowManager.class);
    }

    public static Object getUiModeManager(Context context) {
        return context.getSystemService(UiModeManager.class);
    }

    /**
     * GattCallback is passed where a BluetoothGattCallback is expected, so it must extend that
     * class; autoConnect false asks for a direct connection, while true lets the stack connect
     * once the device is available.
     */
    public static BluetoothGatt connectGatt(BluetoothDevice bluetoothDevice, Context context, boolean autoConnect, GattCallback callback) {
        // TRANSPORT_LE forces a Bluetooth Low Energy connection on dual-mode devices.
        return bluetoothDevice.connectGatt(context, autoConnect, callback, BluetoothDevice.TRANSPORT_LE);
    }
}
