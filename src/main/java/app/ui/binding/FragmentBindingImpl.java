/*
 * Concrete country-select activity binding with no variables. invalidateAll sets dirty bit 2 and
 * requests a rebind; hasPendingBindings reports that bit until executeBindings clears the flags;
 * setVariable rejects every variable.
 */
package app.ui.binding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

import androidx.databinding.DataBindingComponent;

public final class FragmentBindingImpl extends FragmentBindingBase {
    public long dirtyFlags;

    public FragmentBindingImpl(DataBindingComponent bindingComponent, View view, FragmentContainerView fragmentContainerView) {
        super(bindingComponent, view, fragmentContainerView);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 2 replaces any earlier flags rather than adding to them.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }
}
