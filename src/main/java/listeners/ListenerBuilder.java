package listeners;

/** Builds capture listeners; ChannelHandler type 10 holds one. */
public class ListenerBuilder {
}
