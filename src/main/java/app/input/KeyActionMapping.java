/*
 * Maps each KeyAction ordinal to a switch case number starting at 1; any entry not set stays 0.
 */
package app.input;

public abstract class KeyActionMapping {
    /**
     * Sized from values() at runtime, so indexing by any current ordinal stays in range.
     */
    public static final int[] CASE_BY_ACTION = new int[KeyAction.values().length];

    static {
        // A constant missing at runtime is skipped.
        try {
            CASE_BY_ACTION[KeyAction.kDown.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            CASE_BY_ACTION[KeyAction.kUp.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            CASE_BY_ACTION[KeyAction.kRepeat.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
