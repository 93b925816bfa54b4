package messaging;

/**
 * Another name for MessageTransport.
 */
public interface MessageBus extends messenger.MessageTransport {
}
