package camera;

/** A request for a capture session configuration, handed to SessionController's delegate. */
public class SessionRequest {
}
