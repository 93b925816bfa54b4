package camera;

/** What a finished capture request completes its future with. */
public class CaptureOutcome {
}
