/*
 * Declares the encoding of method calls and their replies; a decoded call comes back as an
 * app.engine.ChannelHandler holding the method and its arguments.
 */
package channels;

import java.nio.ByteBuffer;

import app.engine.ChannelHandler;

/**
 * Encodes method calls and their result envelopes.
 */
public interface MethodCallCodec {
   ByteBuffer encodeMethodCall(String method, Object arguments);

   ChannelHandler decodeMethodCall(ByteBuffer message);

   ByteBuffer encodeSuccessEnvelope(Object result);

   ByteBuffer encodeErrorEnvelope(String code, String message, Object details);

   // An error with code "error", no details and the stack trace.
   ByteBuffer encodeError(String message, String stacktrace);
}
