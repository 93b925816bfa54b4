/*
 * Wraps one raw HashMap that starts empty.
 */
package session;

import java.util.HashMap;

public final class ConfigState {
   public final HashMap map = new HashMap();
}
