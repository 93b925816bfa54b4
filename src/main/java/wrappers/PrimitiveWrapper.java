/*
 * Reports the input class a wrapper handles; registration rejects a second wrapper with the same
 * input class.
 */
package wrappers;

public interface PrimitiveWrapper {
   Class getInputClass();
}
