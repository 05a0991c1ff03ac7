package headers;

/**
 * Receives headers one name-value pair at a time through add.
 */
public interface HeaderSink {
    void add(String name, String value);
}
