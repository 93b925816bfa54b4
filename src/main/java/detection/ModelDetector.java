/*
 * Holds the context, API name, options and mode it is given, with no behavior of its own. All
 * fields are final and keep the values exactly as passed, nulls included.
 */
package detection;

import android.content.Context;

import options.ModelOptions;
import settings.DetectorMode;

/** A client of the detection API, holding what it was built with. */
public final class ModelDetector {
   public static final String API = "ModelDetector.API";
   public final Context context;
   public final String api;
   public final ModelOptions options;
   public final DetectorMode mode;

   public ModelDetector(Context context, String api, ModelOptions options, DetectorMode mode) {
      this.context = context;
      this.api = api;
      this.options = options;
      this.mode = mode;
   }
}
