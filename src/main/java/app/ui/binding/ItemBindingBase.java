/*
 * Base binding for the country-select fragment layout. It keeps the title text, the root layout
 * and the action button, plus the CountrySelectionViewModel that the click handlers read;
 * subclasses set the model through setItem.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.countryselection.CountrySelectionViewModel;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBindingBase extends ViewDataBinding {
    public static final int NO_ID = 0;

    public final MaterialButton actionButton;

    public final MaterialTextView titleView;

    /**
     * Not final; it stays null until setItem runs, and the concrete click handler ignores clicks
     * while it is null.
     */
    public CountrySelectionViewModel item;

    public final ConstraintLayout rootLayout;

    public abstract void setItem(CountrySelectionViewModel viewModel);

    public ItemBindingBase(final DataBindingComponent bindingComponent, final View root,
                              final MaterialTextView titleView,
                              final ConstraintLayout rootLayout,
                              final MaterialButton actionButton) {
        super(bindingComponent, root, 0);
        this.titleView = titleView;
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
    }

    /** The binding of fragment_country_select. */
    public static ItemBindingBase inflate(LayoutInflater inflater) {
        // Inflated with no parent and never attached here; the binding constructor maps the views
        // and schedules the first binding pass.
        return new ItemBindingImpl(null, inflater.inflate(de.dm.meindm.android.R.layout.fragment_country_select, null, false));
    }
}
