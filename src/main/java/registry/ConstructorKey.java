package registry;

/** Registry key: a key class with the primitive class it builds. */
public record ConstructorKey(Class keyClass, Class primitiveClass) {
}
