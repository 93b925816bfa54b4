/*
 * Declares the handler that answers one decoded method call through a MethodResultReply.
 */
package channels;

import app.engine.ChannelHandler;
import systemchannels.MethodResultReply;

public interface MethodHandler {
   // The call's primary is the method name and its secondary the arguments.
   void handleMethodCall(ChannelHandler call, MethodResultReply reply);
}
