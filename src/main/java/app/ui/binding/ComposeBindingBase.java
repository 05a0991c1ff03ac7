/*
 * Base binding for the locale-list fragment layout, whose root view is itself the ComposeView that
 * hosts the screen's content; inflate builds the concrete binding around that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.locale.LocaleListViewModel;

public abstract class ComposeBindingBase extends ViewDataBinding {
    public static final int NO_ID = 0;

    public final ComposeView composeView;

    /** The layout's viewModel variable; the layout binds nothing from it. */
    public LocaleListViewModel viewModel;

    public ComposeBindingBase(final DataBindingComponent bindingComponent, final View root,
                                 final ComposeView composeView) {
        super(bindingComponent, root, 0);
        this.composeView = composeView;
    }

    /** The binding of fragment_locale_list, whose root is the ComposeView. */
    public static ComposeBindingBase inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout root, and the cast below depends on
        // that. The root is added to the container by hand only when asked; a null container with
        // attachToParent true fails at addView.
        View root = inflater.inflate(de.dm.meindm.android.R.layout.fragment_locale_list, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        return new ComposeBindingImpl(null, root, (ComposeView) root);
    }
}
