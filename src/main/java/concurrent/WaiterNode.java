/*
 * Links threads parked in get; TOMBSTONE marks a completed future.
 */
package concurrent;

public final class WaiterNode {
   static final WaiterNode TOMBSTONE = new WaiterNode();
   public volatile Thread thread;
   public volatile WaiterNode next;
}
