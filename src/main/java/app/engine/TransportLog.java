/*
 * Debug logging helper that prefixes each tag with TransportRuntime. and formats exactly one
 * argument.
 */
package app.engine;

import android.util.Log;

public abstract class TransportLog {

    public static void log(String tag, String format, Object arg1) {
        Log.d("TransportRuntime.".concat(tag), String.format(format, arg1));
    }
}
