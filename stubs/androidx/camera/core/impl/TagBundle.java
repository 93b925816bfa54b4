// Stands in for CameraX's TagBundle.
package androidx.camera.core.impl;

public class TagBundle {
}
