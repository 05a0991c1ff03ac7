package checkoutcallback;

import checkoutbinding.CheckoutBindingBase;

import android.view.View;

import app.login2.ActionItemModel;

/** The login view's button click: starts the login through the bound item. */
public final class ActionCallback implements View.OnClickListener {
    private final CheckoutBindingBase binding;

    public ActionCallback(CheckoutBindingBase binding) {
        this.binding = binding;
    }

    @Override
    public void onClick(View view) {
        ActionItemModel item = binding.item;
        if (item != null) {
            item.startLogin();
        }
    }
}
