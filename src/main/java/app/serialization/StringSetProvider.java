/*
 * Contract that exposes a set of string names through getNames.
 */
package app.serialization;

import java.util.Set;

public interface StringSetProvider {
    Set<String> getNames();
}
