package primitives;

/** Marks the primitive class under which constructors are registered. */
public interface PrimitiveType {
}
