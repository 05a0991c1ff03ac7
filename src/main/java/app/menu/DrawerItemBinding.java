/*
 * Declares the header binding's shape: four view references plus the current profile view model.
 * inflate builds the concrete DrawerHeaderBinding from layout/view_profile, and subclasses store
 * the model through setItem and read it while binding.
 */
package app.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.profile.ProfileViewModel;

public abstract class DrawerItemBinding extends ViewDataBinding {

    public static final int DEFAULT_POSITION = 0;

    public final LinearLayout container;

    public final AppCompatImageView icon;

    public final MaterialTextView subtitle;

    public final MaterialTextView title;

    /**
     * Current item. setItem writes it and each executeBindings pass reads it; it stays null until
     * one is set.
     */
    public ProfileViewModel mItem;

    public abstract void setItem(ProfileViewModel profileViewModel);

    public DrawerItemBinding(DataBindingComponent bindingComponent, View view, AppCompatImageView icon, MaterialTextView title, MaterialTextView subtitle, LinearLayout container) {
        // Three observable fields of the item are tracked.
        super(bindingComponent, view, 3);
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.container = container;
    }

    /** Inflates layout/view_profile into parent (added to it when attachToParent) and binds it. */
    public static DrawerItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false, then adds the root by hand only when asked. When
        // attachToParent is true, parent is used for addView and so must not be null.
        View root = inflater.inflate(de.dm.meindm.android.R.layout.view_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Always returns a DrawerHeaderBinding created with no binding component.
        return new DrawerHeaderBinding(null, root);
    }
}
