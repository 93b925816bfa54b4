/*
 * The only encoding, DEFAULT, that FieldTag and TagValue carry.
 */
package app.engine;

public enum NumberEncoding {
   DEFAULT
}
