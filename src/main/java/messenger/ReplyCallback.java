/*
 * Declares the callback that sends raw answer bytes for an incoming message.
 */
package messenger;

import java.nio.ByteBuffer;

/**
 * Answers an incoming message; null means no answer.
 */
public interface ReplyCallback {
   void reply(ByteBuffer reply);
}
