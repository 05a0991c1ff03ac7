package app.ui.binding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;

import databinding.DataBindingComponent;
import databinding.FragmentAccountBinding;

/**
 * Binding for a layout hosting a single ComposeView that the caller supplies.
 */
public abstract class ComposeBindingBase extends FragmentAccountBinding {
    public static final int NO_ID = 0;

    public final ComposeView composeView;

    public ComposeBindingBase(final DataBindingComponent bindingComponent, final View root,
                                 final ComposeView composeView) {
        super(bindingComponent, root, 0);
        this.composeView = composeView;
    }
}
