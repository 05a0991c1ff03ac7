/*
 * Declares no members, and its private constructor keeps other classes from creating instances.
 */
package de.dm.om.omtracking;

public final class OmTrackingResources {

    private OmTrackingResources() {
        // no instances
    }
}
