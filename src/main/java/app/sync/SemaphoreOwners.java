/*
 * Holds one shared Symbol marker named NO_OWNER.
 */
package app.sync;

import coroutines.Symbol;

public final class SemaphoreOwners {
    public static final Symbol noOwner = new Symbol("NO_OWNER");

}
