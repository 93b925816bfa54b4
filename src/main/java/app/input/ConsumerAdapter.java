/*
 * A Consumer that routes each DisplayLayout by kind: kind 0 gives it to a FlutterHostView's
 * window-info listener, and any other kind delivers it to a ProducerChannel. The target must match
 * the kind, or accept throws ClassCastException.
 */
package app.input;

import channels.ProducerChannel;
import function.Consumer;
import layout.DisplayLayout;

public final class ConsumerAdapter implements Consumer {
    public final int kind;
    public final Object target;

    public ConsumerAdapter(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ((FlutterHostView) this.target).setWindowInfoListenerDisplayFeatures((DisplayLayout) obj);
                return;
            default:
                DisplayLayout layout = (DisplayLayout) obj;
                ((ProducerChannel) this.target).deliver(layout);
                return;
        }
    }
}
