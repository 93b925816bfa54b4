/*
 * A runtime annotation giving a field its tag number and encoding; TagValue builds one by hand.
 */
package app.engine;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FieldTag {
   int tag();

   NumberEncoding encoding();
}
