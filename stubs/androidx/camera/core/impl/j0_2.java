// Stands in for CameraX's TagBundle.
package androidx.camera.core.impl;

public class j0_2 {
}
