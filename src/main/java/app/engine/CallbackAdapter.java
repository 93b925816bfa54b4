/*
 * Empty default callbacks; a subclass overrides only onReset or onIndex as it needs.
 */
package app.engine;

public abstract class CallbackAdapter {

    public void onReset() {
    }

    public void onIndex(int index) {
    }
}
