package app.cynevo;

/**
 * Base class for React Native component events.
 */
public abstract sealed class ReactComponentEvent permits ReactComponentResumedEvent {

    /**
     * Subclasses return the tag of the root view the event belongs to.
     */
    public abstract int getRootViewTag();
}
