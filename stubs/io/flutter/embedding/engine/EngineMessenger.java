// Stand-in for the engine's binary messenger: it keeps one handler per channel, records what the
// app sends to the framework for the framework side to read and answer, and delivers framework
// messages to the app.
package io.flutter.embedding.engine;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import channels.CodecHandler;
import messaging.MessageBus;
import messaging.ReplyCallback;

public class EngineMessenger implements MessageBus {
   public static final class Sent {
      public final String channel;
      public final ByteBuffer message;
      public final ReplyCallback reply;

      Sent(String channel, ByteBuffer message, ReplyCallback reply) {
         this.channel = channel;
         this.message = message;
         this.reply = reply;
      }
   }

   public final Map<String, CodecHandler> handlers = new HashMap<>();
   public final List<Sent> sent = new ArrayList<>();

   @Override
   public void send(String channel, ByteBuffer message, ReplyCallback callback) {
      this.sent.add(new Sent(channel, message, callback));
   }

   @Override
   public void setMessageHandler(String channel, CodecHandler handler) {
      if(handler == null) {
         this.handlers.remove(channel);
      } else {
         this.handlers.put(channel, handler);
      }
   }

   // A message from the framework; a channel without a handler answers null.
   public void deliver(String channel, ByteBuffer message, messenger.ReplyCallback reply) throws IOException {
      CodecHandler handler = this.handlers.get(channel);
      if(handler == null) {
         reply.reply(null);
      } else {
         // An exception from the handler reaches the caller here; Flutter's DartMessenger catches
         // it, logs it and sends an empty reply.
         handler.onMessage(message, reply);
      }
   }
}
