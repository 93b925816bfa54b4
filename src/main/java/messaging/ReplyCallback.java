/*
 * Declares the callback that takes the framework's raw answer bytes.
 */
package messaging;

import java.nio.ByteBuffer;

/**
 * Receives the framework's answer to an outgoing message.
 */
public interface ReplyCallback {
   void onReply(ByteBuffer reply);
}
