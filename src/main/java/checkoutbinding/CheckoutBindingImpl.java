/*
 * Concrete login-view binding with one debounced click action. The constructor maps three view
 * slots, creates an ActionCallback tied to this binding and marks dirty bit 2; executeBindings
 * then installs that callback on the action button. setItem stores the model, marks bit 1 and
 * requests a rebind, but installing the listener depends only on bit 2.
 */
package checkoutbinding;

import click.ClickDebounceUtils;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.login2.ActionItemModel;

import checkoutcallback.ActionCallback;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class CheckoutBindingImpl extends CheckoutBindingBase {
    /**
     * Starts at -1, then the constructor body replaces it with 2 before the constructor returns.
     */
    public long dirtyFlags = -1L;

    public CheckoutBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Slots 0 and 1 hold the root layout and the button cast below, and sViewsWithIds fills
        // slot 2.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, null, sViewsWithIds));
    }

    // Views are looked up once and handed to the base constructor.
    private CheckoutBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (MaterialButton) bindings[1],
                (ConstraintLayout) bindings[0]);

        this.actionButton.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(view);

        // The callback has to exist before the first binding pass, which reads it once bit 2 is
        // set.
        this.callback = new ActionCallback(this);

        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        // The flags are read and cleared under the lock, so flags set while binding runs stay
        // pending for the next pass.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((dirty & 2) != 0) {
            ClickDebounceUtils.setDebouncedClickListener(this.actionButton, this.callback);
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

    public final ActionCallback callback;

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps one view ID to slot 2; that view is found but kept in no field.
        sViewsWithIds.put(2131427913, 2);
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning replaces any pending bit 1 with bit 2 alone, and executeBindings tests
            // only bit 2.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final void setItem(ActionItemModel args) {
        this.item = args;
        synchronized (this) {
            // ORing keeps a pending bit 2, so an outstanding listener install survives the item
            // change.
            this.dirtyFlags |= 1L;
        }
        notifyChange();
        requestRebind();
    }
}
