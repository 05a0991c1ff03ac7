package consent.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A controller retains the current state of a toggle and notifies when it changes.
 */
public interface ToggleController {

    /**
     * Sets the current state of the toggle
     * @param newState the new state of the toggle
     */
    void setCurrentState(boolean newState);

    /**
     * The current state of the toggle
     */
    boolean getCurrentState();

    /**
     * Will be notified when the toggle state changes
     */
    void setListener(Function1<? super Boolean, Unit> listener);

    /**
     * Will be called when the state of the toggle changes
     */
    void notifyChanged();

}
