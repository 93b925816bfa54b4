/*
 * Mutable holder for one key event's fields; all start at Java defaults.
 */
package app.input;

public final class KeyEventData {
    public KeyAction action;
    public String character;
    public HidDeviceType deviceType;
    public long physicalKey;
    public long logicalKey;
    public boolean synthesized;
    public long timestamp;
}
