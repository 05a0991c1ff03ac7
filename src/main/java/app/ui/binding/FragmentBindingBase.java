package app.ui.binding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

import databinding.DataBindingComponent;
import databinding.FragmentAccountBinding;

/**
 * Base for a layout whose only bound view is the fragment container.
 */
public abstract class FragmentBindingBase extends FragmentAccountBinding {
    public static final int NO_ID = 0;
    
    /**
     * Taken as given, with no null check.
     */
    public final FragmentContainerView fragmentContainer;
    
    public FragmentBindingBase(DataBindingComponent _bindingComponent,
                                  View _root, FragmentContainerView fragmentContainer) {
        super(_bindingComponent, _root, 0);
        this.fragmentContainer = fragmentContainer;
    }
}
