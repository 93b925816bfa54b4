/*
 * Collects delivered values into a public list, nulls and duplicates included, without any
 * locking.
 */
package channels;

import java.util.ArrayList;

/**
 * Keeps every value it is given, in order.
 */
public final class ProducerChannel implements Producer {
   public final ArrayList values = new ArrayList();

   @Override
   public void deliver(Object value) {
      this.values.add(value);
   }
}
