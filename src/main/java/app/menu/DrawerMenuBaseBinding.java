/*
 * Keeps the views of the My dm layout as final fields and creates the concrete binding from a
 * freshly inflated root. A subclass constructor hands the views in, and they are stored as given.
 * inflate is the entry point and always returns a DrawerMenuBinding, which also supplies
 * setViewModel. Callers then read rows and Compose views straight from the fields.
 */
package app.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import app.quavezo.MyDmViewModel;

/**
 * The binding of res/layout/fragment_account.xml (the My dm screen, MyDmFragment calls it
 * FragmentAccountBinding): the login container, the customer card and debug Compose views, and
 * the menu rows. DrawerMenuBinding binds them to MyDmViewModel.
 */
public abstract class DrawerMenuBaseBinding extends ViewDataBinding {
    /**
     * Each view field is final and assigned once in the constructor from the argument of the same
     * name; none is checked for null here.
     */
    public final MaterialTextView aboutRow;
    public final ComposeView contentComposeView;
    public final MaterialTextView customerServiceRow;
    public final MaterialTextView customerWifiRow;
    public final ComposeView debugComposeView;
    public final MaterialTextView extraRow;
    public final MaterialTextView glucksRow;
    public final MaterialTextView hairRow;
    public final FrameLayout loginContainer;
    public final MaterialTextView paybackRow;
    public final MaterialTextView purchasesRow;
    public final MaterialTextView rateRow;
    public final MaterialTextView recommendRow;
    public final MaterialTextView settingsRow;
    public final ScrollView scrollView;
    public final MaterialTextView shoppingListRow;
    public final MaterialTextView storeFinderRow;
    public final MaterialTextView localeText;
    public final MaterialTextView welmeToRow;
    public final MaterialTextView hiddenRow;

    /**
     * Null until something assigns it; this class never does, and setViewModel is abstract here.
     */
    public MyDmViewModel viewModel;

    /**
     * The twenty view arguments are positional, so a subclass must pass them in exactly this
     * order; swapping two views of the same type would still compile but bind the wrong rows.
     */
    protected DrawerMenuBaseBinding(DataBindingComponent bindingComponent, View root,
            MaterialTextView aboutRow, ComposeView contentComposeView, MaterialTextView customerServiceRow,
            MaterialTextView customerWifiRow, ComposeView debugComposeView, MaterialTextView extraRow,
            MaterialTextView glucksRow, MaterialTextView hairRow, FrameLayout loginContainer,
            MaterialTextView paybackRow, MaterialTextView purchasesRow, MaterialTextView rateRow,
            MaterialTextView recommendRow, MaterialTextView settingsRow, ScrollView scrollView,
            MaterialTextView shoppingListRow, MaterialTextView storeFinderRow, MaterialTextView localeText,
            MaterialTextView welmeToRow, MaterialTextView hiddenRow) {
        // The 2 is ViewDataBinding's count of local observable fields, the slots it keeps for
        // watching observable values.
        super(bindingComponent, root, 2);
        this.aboutRow = aboutRow;
        this.contentComposeView = contentComposeView;
        this.customerServiceRow = customerServiceRow;
        this.customerWifiRow = customerWifiRow;
        this.debugComposeView = debugComposeView;
        this.extraRow = extraRow;
        this.glucksRow = glucksRow;
        this.hairRow = hairRow;
        this.loginContainer = loginContainer;
        this.paybackRow = paybackRow;
        this.purchasesRow = purchasesRow;
        this.rateRow = rateRow;
        this.recommendRow = recommendRow;
        this.settingsRow = settingsRow;
        this.scrollView = scrollView;
        this.shoppingListRow = shoppingListRow;
        this.storeFinderRow = storeFinderRow;
        this.localeText = localeText;
        this.welmeToRow = welmeToRow;
        this.hiddenRow = hiddenRow;
    }

    public abstract void setViewModel(MyDmViewModel viewModel);

    /**
     * Inflates with attachToParent false so that root is the layout's own root view rather than
     * the container, then attaches it by hand.
     */
    public static DrawerMenuBaseBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        View root = inflater.inflate(de.dm.meindm.android.R.layout.fragment_account, container, false);
        // When attachToParent is true, container must not be null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            container.addView(root);
        }
        // No DataBindingComponent is passed, so the binding uses none.
        return new DrawerMenuBinding(null, root);
    }
}
