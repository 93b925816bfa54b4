/*
 * Declares the callback that takes one decoded message and a way to answer it.
 */
package channels;

public interface BasicChannel {
   void onMessage(Object message, MessageReply reply);
}
