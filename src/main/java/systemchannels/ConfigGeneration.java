/*
 * Numbers each instance from one shared counter. AtomicInteger keeps the numbers distinct across
 * threads: the first instance gets 0, the second 1.
 */
package systemchannels;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One settings message awaiting the framework's reply; generations count up from 0.
 */
public final class ConfigGeneration {
   private static final AtomicInteger next = new AtomicInteger();
   public final int generation = next.getAndIncrement();
}
