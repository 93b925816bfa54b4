/*
 * Registers three bindings numbered 3, 4 and 5 with default priority for EventType in
 * EventRegistry when the class initializes, e.g. on first access to INSTANCE; encode throws
 * whatever EventRegistry.unexpected builds for any value.
 */
package app.engine;

import encoders.SchemaEncoder;

public final class SchemaRegistrarThree implements SchemaEncoder {
   public static final SchemaRegistrarThree INSTANCE = new SchemaRegistrarThree();

   static {
      EventRegistry.register(EventRegistry.annotate(EventType.class, new SchemaBinding(3, EventPriority.DEFAULT)));
      EventRegistry.register(EventRegistry.annotate(EventType.class, new SchemaBinding(4, EventPriority.DEFAULT)));
      EventRegistry.register(EventRegistry.annotate(EventType.class, new SchemaBinding(5, EventPriority.DEFAULT)));
   }

   @Override
   public final void encode(Object value, Object context) {
      throw EventRegistry.unexpected(value);
   }
}
