// Stands in for Tink's shaded protobuf interface B_2 (no members are used).
package com.google.crypto.tink.shaded.protobuf;

public interface B_2 {
}
