/*
 * A singleton encoder that accepts no event: encode throws the exception that
 * EventRegistry.createException builds from the event, and never reads item. The descriptor
 * registration runs once, when the class is initialized.
 */
package app.engine;

import encoders.SchemaEncoder;

public final class FallbackEventHandler implements SchemaEncoder {
    public static final FallbackEventHandler INSTANCE = new FallbackEventHandler();

    // Registers the field descriptors for tags 1 to 3.
    static {
        EventRegistry.register(EventRegistry.describe(FieldTag.class, new TagValue(1, NumberEncoding.DEFAULT)));
        EventRegistry.register(EventRegistry.describe(FieldTag.class, new TagValue(2, NumberEncoding.DEFAULT)));
        EventRegistry.register(EventRegistry.describe(FieldTag.class, new TagValue(3, NumberEncoding.DEFAULT)));
    }

    @Override
    public void encode(Object event, Object item) {
        // createException returns the exception rather than throwing it, so this throw is what
        // ends the call.
        throw EventRegistry.createException(event);
    }
}
