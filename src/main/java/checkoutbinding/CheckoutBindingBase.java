/*
 * Base binding for the login view layout, which holds an action button inside a root
 * ConstraintLayout. The ActionItemModel item is set through setItem by the concrete binding, and
 * inflate builds that binding.
 */
package checkoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.login2.ActionItemModel;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CheckoutBindingBase extends ViewDataBinding {
    public static final int NO_ID = 0;

    public final MaterialButton actionButton;

    public final ConstraintLayout rootLayout;

    /**
     * Not final; it stays null until setItem is called.
     */
    public ActionItemModel item;

    public CheckoutBindingBase(final DataBindingComponent bindingComponent, final View root,
                               final MaterialButton actionButton,
                               final ConstraintLayout rootLayout) {
        super(bindingComponent, root, 0);
        this.actionButton = actionButton;
        this.rootLayout = rootLayout;
    }
    public abstract void setItem(ActionItemModel item);

    /** The binding of res/layout/login_view.xml. */
    public static CheckoutBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the returned view is the layout root. It joins the
        // parent only when attachToParent is true, and in that case a null parent fails at
        // addView.
        View root = inflater.inflate(de.dm.meindm.android.R.layout.login_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CheckoutBindingImpl(null, root);
    }

}
