package app.cynevo;

/**
 * Base class for React Native component events.
 */
public abstract class ReactComponentEvent {

    /**
     * Subclasses return the tag of the root view the event belongs to.
     */
    public abstract int getRootViewTag();
}
