/*
 * Which sides apply: none, left only, right only, or both.
 */
package app.input;

public enum Sides {
    NONE,
    LEFT,
    RIGHT,
    BOTH
}
