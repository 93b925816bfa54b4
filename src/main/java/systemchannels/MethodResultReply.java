/*
 * Encodes one method-call answer and hands the bytes to the callback. success and error build
 * envelopes, while notImplemented sends null.
 */
package systemchannels;

import app.engine.ChannelHandler;
import app.engine.MethodChannelWrapper;
import channels.MethodCallCodec;
import messenger.ReplyCallback;

/**
 * Answers one method call, encoded with the codec of the handler's channel. The int (1 at its
 * one call) is not kept: nothing reads it.
 */
public final class MethodResultReply {
   public final ChannelHandler handler;
   public final ReplyCallback callback;

   public MethodResultReply(ChannelHandler handler, int kind, ReplyCallback callback) {
      this.handler = handler;
      this.callback = callback;
   }

   private MethodCallCodec codec() {
      // The handler's secondary must be a MethodChannelWrapper whose tertiary is a
      // MethodCallCodec, or the casts throw.
      return (MethodCallCodec)((MethodChannelWrapper)this.handler.secondary).tertiary;
   }

   public void success(Object result) {
      this.callback.reply(this.codec().encodeSuccessEnvelope(result));
   }

   public void error(String code, String message, Object details) {
      this.callback.reply(this.codec().encodeErrorEnvelope(code, message, details));
   }

   // A null reply tells the framework that the method is not implemented.
   public void notImplemented() {
      this.callback.reply(null);
   }
}
