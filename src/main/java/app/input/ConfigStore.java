package app.input;

import java.util.HashMap;

/**
 * Configuration values by key.
 */
public final class ConfigStore extends HashMap {
}
