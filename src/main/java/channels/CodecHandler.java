/*
 * Declares the handler that receives a channel's raw bytes and a callback for the answer.
 */
package channels;

import java.io.IOException;
import java.nio.ByteBuffer;

import messenger.ReplyCallback;

public interface CodecHandler {
   void onMessage(ByteBuffer message, ReplyCallback callback) throws IOException;
}
