/*
 * Single-method source of a value of type T, produced on demand by get.
 */
package utilities;

public interface Supplier<T> {
    T get();
}
