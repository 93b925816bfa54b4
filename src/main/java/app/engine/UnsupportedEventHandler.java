/*
 * A singleton encoder that rejects every event: encode throws the exception that
 * EventRegistry.createException builds from the event, and item is never read. The class
 * initializer registers nine descriptors with EventRegistry, one per tag, each with
 * NumberEncoding.DEFAULT. This happens once, when the class is first initialized, for example on
 * first access to INSTANCE.
 */
package app.engine;

import encoders.SchemaEncoder;

public final class UnsupportedEventHandler implements SchemaEncoder {
    public static final UnsupportedEventHandler INSTANCE = new UnsupportedEventHandler();

    // Registers the field descriptors for tags 1 to 9.
    static {
        EventRegistry.register(EventRegistry.describe(FieldTag.class, new TagValue(1, NumberEncoding.DEFAULT)));
        EventRegistry.register(EventRegistry.describe(FieldTag.class, new TagValue(2, NumberEncoding.DEFAULT)));
        EventRegistry.register(EventRegistry.describe(FieldTag.class, new TagValue(3, NumberEncoding.DEFAULT)));
        EventRegistry.register(EventRegistry.describe(FieldTag.class, new TagValue(4, NumberEncoding.DEFAULT)));
        EventRegistry.register(EventRegistry.describe(FieldTag.class, new TagValue(5, NumberEncoding.DEFAULT)));
        EventRegistry.register(EventRegistry.describe(FieldTag.class, new TagValue(6, NumberEncoding.DEFAULT)));
        EventRegistry.register(EventRegistry.describe(FieldTag.class, new TagValue(7, NumberEncoding.DEFAULT)));
        EventRegistry.register(EventRegistry.describe(FieldTag.class, new TagValue(8, NumberEncoding.DEFAULT)));
        EventRegistry.register(EventRegistry.describe(FieldTag.class, new TagValue(9, NumberEncoding.DEFAULT)));
    }

    @Override
    public void encode(Object event, Object item) {
        // createException returns the exception instead of throwing it, so this throw is what
        // leaves the method; it needs no throws clause, so the exception is unchecked.
        throw EventRegistry.createException(event);
    }
}
