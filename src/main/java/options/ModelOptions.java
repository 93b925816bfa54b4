/*
 * Holds one model name, assigned once at construction.
 */
package options;

public final class ModelOptions {
   public final String name;

   public ModelOptions(String name) {
      this.name = name;
   }
}
