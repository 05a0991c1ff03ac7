/*
 * Immutable event carrying the root view tag of a resumed React Native component. Equality, hash
 * code and string form depend only on that tag, so two events with the same tag compare equal and
 * hash alike.
 */
package app.cynevo;

/**
 * Event when a React Native component is resumed.
 */
public final class ReactComponentResumedEvent extends ReactComponentEvent {

    public final int rootViewTag;

    public ReactComponentResumedEvent(int rootViewTag) {
        this.rootViewTag = rootViewTag;
    }

    @Override
    public int getRootViewTag() {
        return rootViewTag;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(other instanceof ReactComponentResumedEvent)) return false;
        ReactComponentResumedEvent that = (ReactComponentResumedEvent) other;
        return rootViewTag == that.rootViewTag;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(rootViewTag);
    }

    @Override
    public String toString() {
        return "ReactComponentResumedEvent(rootViewTag=" + rootViewTag + ")";
    }
}
