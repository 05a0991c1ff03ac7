/*
 * Concrete card binding. When executeBindings finds either of its two low dirty bits set, it
 * resets the icon to a transparent drawable and resets the title and subtitle text. It binds no
 * variables and observes no fields.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import databinding.DataBindingComponent;

public final class CardBindingImpl extends CardBindingBase {
    public long dirtyFlags;

    public CardBindingImpl(DataBindingComponent bindingComponent, View view, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout, MaterialTextView materialTextView, MaterialTextView materialTextView2) {
        super(bindingComponent, view, appCompatImageView, constraintLayout, materialTextView, materialTextView2);
    }

    @Override
    public final void executeBindings() {
        long dirty;
        // The flags are read and cleared in one locked step, so a change marked while binding runs
        // stays pending for the next pass.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Mask 3 tests bits 0 and 1 together. For example, flags of 4 skip the view updates, while
        // 1, 2 or 3 run them.
        if ((dirty & 3) != 0) {
            this.iconView.setImageDrawable(new ColorDrawable(0));
            this.titleView.setText(0);
            this.subtitleView.setText(0);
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

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps one view ID to slot 4 of the binding's view array.
        sViewsWithIds.put(2131427906, 4);
    }

    @Override
    public final boolean onFieldChange(Object obj, int localFieldId, int fieldId) {
        return false;
    }
}
