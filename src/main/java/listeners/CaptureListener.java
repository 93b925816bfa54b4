package listeners;

/** Marks an object that listens to capture results. */
public interface CaptureListener {
}
