/*
 * Registers three bindings numbered 1, 2 and 3 with default priority for EventType in
 * EventRegistry when the class initializes, e.g. on first access to INSTANCE; encode throws
 * whatever EventRegistry.unexpected builds for any value.
 */
package app.engine;

import encoders.SchemaEncoder;

public final class SchemaRegistrarOne implements SchemaEncoder {
   public static final SchemaRegistrarOne INSTANCE = new SchemaRegistrarOne();

   static {
      EventRegistry.register(EventRegistry.annotate(EventType.class, new SchemaBinding(1, EventPriority.DEFAULT)));
      EventRegistry.register(EventRegistry.annotate(EventType.class, new SchemaBinding(2, EventPriority.DEFAULT)));
      EventRegistry.register(EventRegistry.annotate(EventType.class, new SchemaBinding(3, EventPriority.DEFAULT)));
   }

   @Override
   public final void encode(Object value, Object context) {
      throw EventRegistry.unexpected(value);
   }
}
