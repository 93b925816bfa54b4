/*
 * Adapts a channel reply to one of two targets, chosen by kind.
 */
package app.input;

import org.json.JSONObject;

import channels.MessageReply;

/**
 * Kind 5 reads the framework's JSON answer {"handled": bool} (null or missing: false) and hands it
 * to its target reply. Kind 0 passes it to the KeyEventResult.
 */
public final class ReplyAdapter implements MessageReply {
   public final int kind;
   public final Object target;

   public ReplyAdapter(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void send(Object reply) {
      switch(this.kind) {
      case 5:
         ((MessageReply)this.target).send(reply != null && ((JSONObject)reply).optBoolean("handled"));
         break;
      // Any kind other than 5 expects a Boolean reply; a null reply throws when it is unboxed for
      // onHandled.
      default:
         ((KeyEventResult)this.target).onHandled((Boolean)reply);
      }
   }
}
