/*
 * An AtomicInteger under its own name, adding no members.
 */
package app.engine;

import java.util.concurrent.atomic.AtomicInteger;

public final class Counter extends AtomicInteger {
}
