package checkoutbinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.login2.ActionItemModel;

import databinding.DataBindingComponent;
import databinding.FragmentAccountBinding;

/**
 * Checkout row binding with one action button in a root layout, plus an ActionItemModel.
 */
public abstract class CheckoutBindingBase extends FragmentAccountBinding {
    public static final int NO_ID = 0;

    public final MaterialButton actionButton;

    public final ConstraintLayout rootLayout;

    /**
     * Assign through setItem, because a direct write skips the dirty bit and rebind.
     */
    public ActionItemModel item;

    public CheckoutBindingBase(final DataBindingComponent bindingComponent, final View root,
                               final MaterialButton actionButton,
                               final ConstraintLayout rootLayout) {
        super(bindingComponent, root, 0);
        this.actionButton = actionButton;
        this.rootLayout = rootLayout;
    }
    /**
     * Implementations store the model and schedule a rebind.
     */
    public abstract void setItem(ActionItemModel item);

}
