/*
 * Declares the callback that takes one decoded reply.
 */
package channels;

public interface MessageReply {
   void send(Object reply);
}
