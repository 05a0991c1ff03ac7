/*
 * Concrete binding for the Compose-hosting layout. It binds no variables, so executeBindings only
 * clears the dirty flags and setVariable rejects every variable.
 */
package app.ui.binding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;

import androidx.databinding.DataBindingComponent;

public final class ComposeBindingImpl extends ComposeBindingBase {
    public long dirtyFlags;

    public ComposeBindingImpl(DataBindingComponent dataBindingComponent, View root, ComposeView composeView) {
        super(dataBindingComponent, root, composeView);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        // Requests a rebind without setting any dirty flag, so hasPendingBindings stays false
        // unless a flag was set elsewhere.
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
