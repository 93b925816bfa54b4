/*
 * Sends values over a named channel and receives them. send encodes with the codec and decodes any
 * answer, while setMessageHandler registers a wrapping handler with the transport.
 */
package messaging;

import java.nio.ByteBuffer;

import app.engine.ChannelHandler;
import channels.BasicChannel;
import channels.MessageReply;
import channels.PayloadCodec;
import messenger.MessageTransport;

/**
 * A basic message channel: whole messages encoded with one codec.
 */
public final class ChannelWrapper {
   public final MessageTransport messenger;
   public final Object name;
   /**
    * Stored as Object and cast back to PayloadCodec on each use.
    */
   public final Object codec;

   public ChannelWrapper(MessageTransport messenger, String name, PayloadCodec codec) {
      this.messenger = messenger;
      this.name = name;
      this.codec = codec;
   }

   // The framework's answer reaches reply decoded; a null reply ignores it.
   public void send(Object message, MessageReply reply) {
      PayloadCodec codec = (PayloadCodec)this.codec;
      ReplyCallback callback = reply == null ? null : (ByteBuffer answer) -> reply.send(codec.decodeMessage(answer));
      this.messenger.send((String)this.name, codec.encodeMessage(message), callback);
   }

   public void setMessageHandler(BasicChannel handler) {
      // The wrapper gets kind 18 and this channel; passing null clears the channel's handler.
      this.messenger.setMessageHandler((String)this.name, handler == null ? null : new ChannelHandler(handler, 18, this));
   }
}
