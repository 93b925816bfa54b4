/*
 * Input device kinds, each paired with a fixed long code from 0 to 4 in declaration order.
 */
package app.input;

public enum HidDeviceType {
    kKeyboard(0),
    kDirectionalPad(1),
    kGamepad(2),
    kJoystick(3),
    kHdmi(4);

    private final long value;

    HidDeviceType(long value) {
        this.value = value;
    }

    public final long getValue() {
        return this.value;
    }
}
