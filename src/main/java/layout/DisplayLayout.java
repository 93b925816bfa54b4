/*
 * Holds the list it is given: the reference is stored, not copied.
 */
package layout;

import java.util.List;

/**
 * The window's display features, such as folds and cutouts, as bounds.
 */
public final class DisplayLayout {
   public final List displayFeatures;

   public DisplayLayout(List displayFeatures) {
      this.displayFeatures = displayFeatures;
   }
}
