/*
 * Lists detector modes; DEFAULT is the only one.
 */
package settings;

public enum DetectorMode {
   DEFAULT
}
