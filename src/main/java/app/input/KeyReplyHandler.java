/*
 * Turns the framework's byte reply to a key event into a handled flag and passes it to
 * KeyEventResult.complete.
 */
package app.input;

import android.util.Log;

import java.nio.ByteBuffer;

import messaging.ReplyCallback;

public final class KeyReplyHandler implements ReplyCallback {
    public final KeyEventResult responder;

    public KeyReplyHandler(KeyEventResult keyEventResult) {
        this.responder = keyEventResult;
    }

    @Override
    public final void onReply(ByteBuffer byteBuffer) {
        boolean handled = false;
        if (byteBuffer != null) {
            // Rewind reads from position 0 whatever the buffer's state; only the first byte
            // counts, and nonzero means handled.
            byteBuffer.rewind();
            if (byteBuffer.capacity() != 0) {
                handled = byteBuffer.get() != 0;
            }
        } else {
            Log.w("KeyEmbedderResponder", "A null reply was received when sending a key event to the framework.");
        }
        // Also called for null and empty replies, with false.
        this.responder.complete(handled);
    }
}
