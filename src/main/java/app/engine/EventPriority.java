/*
 * The only priority value, DEFAULT, that EventType's priority returns.
 */
package app.engine;

public enum EventPriority {
   DEFAULT
}
