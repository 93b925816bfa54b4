/*
 * Declares the conversion between one message value and its encoded bytes.
 */
package channels;

import java.nio.ByteBuffer;

/**
 * Encodes single messages; null encodes to and decodes from null.
 */
public interface PayloadCodec {
   ByteBuffer encodeMessage(Object message);

   Object decodeMessage(ByteBuffer message);
}
