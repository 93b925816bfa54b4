/*
 * Declares a marker interface with no methods.
 */
package plugins;

public interface ReplyChannel {
}
