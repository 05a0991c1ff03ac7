/*
 * Base binding for the country-select activity layout, whose root is a FragmentContainerView kept
 * for hosting fragments.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentContainerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentBindingBase extends ViewDataBinding {
    public static final int NO_ID = 0;
    
    public final FragmentContainerView fragmentContainer;
    
    public FragmentBindingBase(DataBindingComponent _bindingComponent,
                                  View _root, FragmentContainerView fragmentContainer) {
        super(_bindingComponent, _root, 0);
        this.fragmentContainer = fragmentContainer;
    }

    /** The binding of activity_country_select, whose root is the fragment container. */
    public static FragmentBindingBase inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root is not attached anywhere; the cast requires the
        // layout root to be a FragmentContainerView.
        View root = inflater.inflate(de.dm.meindm.android.R.layout.activity_country_select, null, false);
        FragmentBindingImpl binding = new FragmentBindingImpl(null, root, (FragmentContainerView) root);
        // Tagging the root lets the binding be found from its view, and invalidateAll marks the
        // binding dirty so that the first binding pass runs.
        binding.setRootTag(root);
        binding.invalidateAll();
        return binding;
    }
}
