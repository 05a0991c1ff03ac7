/*
 * Read-write enabled flag with optional listener setters that do nothing unless overridden.
 */
package app.state;

import listener.Listeners.PrimaryListener;
import listener.Listeners.SecondaryListener;

public interface BooleanState {
    boolean isEnabled();
    void setEnabled(boolean value);
    default void setPrimaryListener(PrimaryListener primaryListener) {}
    default void setSecondaryListener(SecondaryListener secondaryListener) {}
}
