/*
 * Two unrelated static helpers: one marks an accessibility node as not important, and the other
 * reads a ConfigStore key with 1000 as the fallback.
 */
package app.input;

import android.view.accessibility.AccessibilityNodeInfo;

public abstract class NodeUtils {
    public static void setNotImportantForAccessibility(AccessibilityNodeInfo node) {
        node.setImportantForAccessibility(false);
    }

    public static Object getWithDefault(ConfigStore store, String key) {
        return store.getOrDefault(key, 1000);
    }
}
