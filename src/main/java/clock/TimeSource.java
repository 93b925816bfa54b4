/*
 * Declares a source of the current time in milliseconds.
 */
package clock;

public interface TimeSource {
   long getTimeMillis();
}
