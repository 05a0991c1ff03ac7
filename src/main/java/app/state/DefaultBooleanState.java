/*
 * Holds the enabled flag and the last listener given to each setter. The eight Target fields are
 * not read or written by any method here.
 */
package app.state;

import listener.Listeners.PrimaryListener;
import listener.Listeners.SecondaryListener;

public final class DefaultBooleanState implements BooleanState {
    public boolean enabled;
    public Target firstTarget;
    public Target secondTarget;
    public Target thirdTarget;
    public Target fourthTarget;
    public Target fifthTarget;
    public Target sixthTarget;
    public Target seventhTarget;
    public Target eighthTarget;
    /**
     * Declared as Object, so the listener keeps no type here. Each setter replaces the previous
     * listener.
     */
    public Object secondaryListener;
    public Object primaryListener;

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Only writes the field and calls neither stored listener, so changes made here raise no
     * notification.
     */
    @Override
    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    @Override
    public final void setPrimaryListener(PrimaryListener primaryListener) {
        this.primaryListener = primaryListener;
    }

    @Override
    public final void setSecondaryListener(SecondaryListener secondaryListener) {
        this.secondaryListener = secondaryListener;
    }
}
