/*
 * A record around one id, so equality and hashing follow the id, as a cache key needs.
 */
package app.support;

public record ResourceKey(Object id) {
}
