/*
 * Builds an EventType value by hand: it returns the id and priority and reports EventType as its
 * type, so it can stand where a reflected annotation would.
 */
package app.engine;

public final class SchemaBinding implements EventType {
   private final int id;
   private final EventPriority priority;

   public SchemaBinding(int id, EventPriority priority) {
      this.id = id;
      this.priority = priority;
   }

   public int id() {
      return id;
   }

   public EventPriority priority() {
      return priority;
   }

   public Class annotationType() {
      return EventType.class;
   }
}
