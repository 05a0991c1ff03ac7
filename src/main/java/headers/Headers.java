package headers;

import java.util.Map;

/**
 * A header collection readable only by iterating its name-value entries.
 */
public interface Headers extends Iterable<Map.Entry<String, String>> {}
