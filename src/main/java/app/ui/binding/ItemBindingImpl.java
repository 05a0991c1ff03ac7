/*
 * Concrete country-select binding that routes clicks to the view model. The constructor maps the
 * views, creates two click callbacks with source IDs 1 and 2, and marks dirty bit 2;
 * executeBindings then installs debounced listeners on the title and the button. A click reaches
 * _internalCallbackOnClick, which reads the item at that moment, so a replaced view model takes
 * effect without new listeners.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.countryselection.CountrySelectionViewModel;
import click.ClickDebounceUtils;

import itemcallback.ClickCallback;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ItemBindingImpl extends ItemBindingBase implements ClickCallback.Listener {
    /**
     * Starts at -1 (all bits set), but the constructor body overwrites it with 2 before the
     * constructor returns.
     */
    public long dirtyFlags = -1L;
    public final ClickCallback callback1;
    public final ClickCallback callback2;

    public ItemBindingImpl(DataBindingComponent component, View root) {
        // The array has 7 slots: slots 0 to 2 hold the root layout, title and button cast below,
        // and sViewsWithIds fills slots 3 to 6.
        this(component, root, mapBindings(component, root, 7, null, sViewsWithIds));
    }

    // Views are looked up once and handed to the base constructor.
    private ItemBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, (MaterialTextView) bindings[1],
                (ConstraintLayout) bindings[0],
                (MaterialButton) bindings[2]);

        // The views' layout tags are cleared once they are mapped, and the root is tagged so that
        // the binding can be found from it.
        this.titleView.setTag(null);
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);

        // The second argument is the source ID that _internalCallbackOnClick receives, so 1 and 2
        // must match its branches.
        this.callback1 = new ClickCallback(this, 1);
        this.callback2 = new ClickCallback(this, 2);

        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        // The flags are read and cleared under the lock, so a flag set while binding runs is
        // handled on the next pass.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Only bit 2, which the constructor and invalidateAll set, reinstalls the listeners; bit 1
        // from setItem alone does not, because the handlers read item at click time.
        if ((dirty & 2L) != 0) {
            ClickDebounceUtils.setDebouncedClickListener(this.titleView, this.callback1);
            ClickDebounceUtils.setDebouncedClickListener(this.actionButton, this.callback2);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /** callback1 (the title) opens the country list, callback2 (the button) confirms the country. */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        CountrySelectionViewModel viewModel = this.item;
        // A click before setItem, or after a null item, is dropped. Example: source 1 with a view
        // model calls onCountryClicked, and any source other than 1 or 2 does nothing.
        if (viewModel == null) {
            return;
        }
        if (sourceId == 1) {
            viewModel.onCountryClicked();
        } else if (sourceId == 2) {
            viewModel.onConfirmClicked();
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps four view IDs to array slots 3 to 6; those views are found but kept in no field.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131428131, 3);
        sViewsWithIds.put(2131427854, 4);
        sViewsWithIds.put(2131427686, 5);
        sViewsWithIds.put(2131427685, 6);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public final void setItem(CountrySelectionViewModel args) {
        this.item = args;
        synchronized (this) {
            // ORing keeps any pending bit 2, so an outstanding listener install is not lost;
            // notifyChange then informs the binding's observers.
            this.dirtyFlags |= 1L;
        }
        notifyChange();
        requestRebind();
    }
}
