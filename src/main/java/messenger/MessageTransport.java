/*
 * Declares sending encoded bytes to a named channel, and registering one handler per channel name.
 */
package messenger;

import java.nio.ByteBuffer;

import channels.CodecHandler;
import messaging.ReplyCallback;

/**
 * Carries encoded messages between the app and its framework, by channel name.
 */
public interface MessageTransport {
   void send(String channel, ByteBuffer message, ReplyCallback callback);

   // A null handler removes the channel's handler.
   void setMessageHandler(String channel, CodecHandler handler);
}
