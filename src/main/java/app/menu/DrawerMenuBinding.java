/*
 * Binds a scrollable drawer menu to a view model. Thirteen ClickHandler callbacks turn row clicks
 * into actions dispatched on the view model, and executeBindings shows or hides rows from two
 * observed LiveData values and from feature flags in the current app configuration. mDirtyFlags
 * holds bit 1 for the first LiveData, bit 2 for the second, bit 4 for a new view model and bit 8
 * for a full invalidation. onFieldChange sets the LiveData bits, setViewModel sets bit 4, and the
 * constructor and invalidateAll set bit 8. Each pass takes and clears the bits under the lock and
 * updates only the view groups whose masks they hit.
 */
package app.menu;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.textview.MaterialTextView;

import mydm.AccountStore;
import app.quavezo.MyDmViewModel;
import click.ClickDebounceUtils;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import callback.ClickHandler;


public final class DrawerMenuBinding extends DrawerMenuBaseBinding implements ClickHandler.Listener {

    /**
     * Two entries place views located by id into slots 24 and 25 of the mapBindings array. Slot 25
     * becomes the ComposeView passed fifth to the base constructor.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    /**
     * The all-ones start value is replaced by 8 in the constructor before the first pass.
     */
    public long mDirtyFlags = -1L;

    /**
     * The field names do not follow the slot numbers. For example, mboundView0 comes from slot 12
     * and mboundView17 from slot 3, as assigned in the constructor.
     */
    public final View mboundView0;

    public final View mboundView12;

    public final View mboundView14;

    public final View mboundView16;

    public final MaterialTextView mboundView17;

    public final View mboundView3;

    public final View mboundView4;

    public final MaterialTextView mboundView6;

    /**
     * Each ClickHandler carries the id that _internalCallbackOnClick switches on, and the field
     * suffix equals that id.
     */
    public final ClickHandler mCallback10;

    public final ClickHandler mCallback11;

    public final ClickHandler mCallback12;

    public final ClickHandler mCallback13;

    public final ClickHandler mCallback1;

    public final ClickHandler mCallback2;

    public final ClickHandler mCallback3;

    public final ClickHandler mCallback4;

    public final ClickHandler mCallback5;

    public final ClickHandler mCallback6;

    public final ClickHandler mCallback7;

    public final ClickHandler mCallback8;

    public final ClickHandler mCallback9;

    static {
        VIEWS_WITH_IDS.put(2131427669, 24);
        VIEWS_WITH_IDS.put(2131427722, 25);
    }

    public DrawerMenuBinding(DataBindingComponent bindingComponent, View view) {
        // 29 is the size of the slot array. Every index read below must stay under it.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 29, null, VIEWS_WITH_IDS));
    }

    private DrawerMenuBinding(DataBindingComponent bindingComponent, View view, Object[] mapBindings) {
        // The base constructor takes twenty views by position from these slots: slot 0 is the
        // ScrollView, slots 1 and 25 are ComposeViews, slot 2 is a FrameLayout, and the rest are
        // text views. Reordering the arguments would cast slots to the wrong fields.
        super(bindingComponent, view, (MaterialTextView) mapBindings[21], (ComposeView) mapBindings[1],
                (MaterialTextView) mapBindings[19], (MaterialTextView) mapBindings[11],
                (ComposeView) mapBindings[25], (MaterialTextView) mapBindings[18],
                (MaterialTextView) mapBindings[13], (MaterialTextView) mapBindings[5],
                (FrameLayout) mapBindings[2], (MaterialTextView) mapBindings[8],
                (MaterialTextView) mapBindings[15], (MaterialTextView) mapBindings[9],
                (MaterialTextView) mapBindings[22], (MaterialTextView) mapBindings[23],
                (ScrollView) mapBindings[0], (MaterialTextView) mapBindings[20],
                (MaterialTextView) mapBindings[10], (MaterialTextView) mapBindings[26],
                (MaterialTextView) mapBindings[27], (MaterialTextView) mapBindings[28]);
        this.localeText.setTag(null);
        this.aboutRow.setTag(null);
        this.customerServiceRow.setTag(null);
        this.customerWifiRow.setTag(null);
        this.welmeToRow.setTag(null);
        this.glucksRow.setTag(null);
        this.hairRow.setTag(null);
        this.extraRow.setTag(null);
        // These slots are not passed to the base class, so they are cast here. Each view's tag is
        // cleared once the view is taken.
        this.mboundView0 = (View) mapBindings[12];
        this.mboundView0.setTag(null);
        this.mboundView12 = (View) mapBindings[14];
        this.mboundView12.setTag(null);
        this.mboundView14 = (View) mapBindings[16];
        this.mboundView14.setTag(null);
        this.mboundView16 = (View) mapBindings[17];
        this.mboundView16.setTag(null);
        this.mboundView17 = (MaterialTextView) mapBindings[3];
        this.mboundView17.setTag(null);
        this.mboundView3 = (View) mapBindings[4];
        this.mboundView3.setTag(null);
        this.mboundView4 = (View) mapBindings[6];
        this.mboundView4.setTag(null);
        this.mboundView6 = (MaterialTextView) mapBindings[7];
        this.mboundView6.setTag(null);
        this.shoppingListRow.setTag(null);
        this.paybackRow.setTag(null);
        this.purchasesRow.setTag(null);
        this.rateRow.setTag(null);
        this.recommendRow.setTag(null);
        this.hiddenRow.setTag(null);
        this.settingsRow.setTag(null);
        this.storeFinderRow.setTag(null);
        setRootTag(view);
        // Ids 1 to 13 each get one handler. This binding is passed as the listener along with the
        // id, so a click comes back to _internalCallbackOnClick carrying that id.
        this.mCallback10 = new ClickHandler(this, 10);
        this.mCallback6 = new ClickHandler(this, 6);
        this.mCallback1 = new ClickHandler(this, 1);
        this.mCallback11 = new ClickHandler(this, 11);
        this.mCallback7 = new ClickHandler(this, 7);
        this.mCallback4 = new ClickHandler(this, 4);
        this.mCallback12 = new ClickHandler(this, 12);
        this.mCallback8 = new ClickHandler(this, 8);
        this.mCallback3 = new ClickHandler(this, 3);
        this.mCallback9 = new ClickHandler(this, 9);
        this.mCallback5 = new ClickHandler(this, 5);
        this.mCallback13 = new ClickHandler(this, 13);
        this.mCallback2 = new ClickHandler(this, 2);
        // Mark every binding as dirty so the first pass binds all views.
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        // requestRebind schedules the first pass. With no view model yet, both LiveData values
        // resolve to null and all three feature flags to false, so every dependent row starts
        // hidden except extraRow.
        requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int i) {
        // The ids match the handler fields and the listener wiring in executeBindings. Example:
        // settingsRow is wired to mCallback10, which reaches case 10 and dispatches SETTINGS. A
        // null view model or an unknown id makes the click a no-op.
        switch (i) {
            case 1:
                if (this.viewModel != null) {
                    this.viewModel.dispatch(AccountStore.HAIR_COSMETICS_INFORMATION);
                    return;
                }
                return;
            case 2:
                if (this.viewModel != null) {
                    this.viewModel.dispatch(AccountStore.SHOPPING_LIST);
                    return;
                }
                return;
            case 3:
                if (this.viewModel != null) {
                    this.viewModel.dispatch(AccountStore.PURCHASES);
                    return;
                }
                return;
            case 4:
                if (this.viewModel != null) {
                    this.viewModel.dispatch(AccountStore.RESET);
                    return;
                }
                return;
            case 5:
                if (this.viewModel != null) {
                    this.viewModel.dispatch(AccountStore.CUSTOMER_WIFI);
                    return;
                }
                return;
            case 6:
                if (this.viewModel != null) {
                    // One row has two targets. An account holding the role goes to
                    // NAVIGATE_TO_FAMILY and any other to NAVIGATE_TO_GLUECKSKIND. The role is
                    // checked at click time, not at bind time.
                    if (this.viewModel.getCustomerAccountService().hasGluecksKindRole()) {
                        this.viewModel.dispatch(AccountStore.NAVIGATE_TO_FAMILY);
                        return;
                    }
                    this.viewModel.dispatch(AccountStore.NAVIGATE_TO_GLUECKSKIND);
                    return;
                }
                return;
            case 7:
                if (this.viewModel != null) {
                    this.viewModel.dispatch(AccountStore.PAYBACK);
                    return;
                }
                return;
            case 8:
                if (this.viewModel != null) {
                    this.viewModel.dispatch(AccountStore.NAVIGATE_TO_CHEMIST_ACCOUNT);
                    return;
                }
                return;
            case 9:
                if (this.viewModel != null) {
                    this.viewModel.dispatch(AccountStore.NAVIGATE_SERVICE);
                    return;
                }
                return;
            case 10:
                if (this.viewModel != null) {
                    this.viewModel.dispatch(AccountStore.SETTINGS);
                    return;
                }
                return;
            case 11:
                if (this.viewModel != null) {
                    this.viewModel.dispatch(AccountStore.CHANGE_LOCALE);
                    return;
                }
                return;
            case 12:
                if (this.viewModel != null) {
                    this.viewModel.dispatch(AccountStore.NAVIGATE_TO_RATE_APP);
                    return;
                }
                return;
            case 13:
                if (this.viewModel != null) {
                    this.viewModel.dispatch(AccountStore.RECOMMEND_APP);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            // Flags are taken and cleared in one locked step. Changes arriving during the pass set
            // new bits and schedule another pass.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MyDmViewModel myDmViewModel = this.viewModel;
        int stateVisibility;
        int hairVisibility;
        int gluecksVisibility;
        int paybackVisibility;
        int extraVisibility;
        Drawable drawable;
        int countryVisibility;
        // The masks are 0xd (bits 1, 4, 8) for the first LiveData, 0xc (bits 4, 8) for the
        // configuration, and 0xe (bits 2, 4, 8) for the second LiveData. If none of the low four
        // bits is set, the zero defaults in the else branch never reach a view, because every
        // later block tests a subset of 0xf.
        if ((0xfL & j) != 0L) {
            long stateDirty = j & 0xdL;
            // In every visibility below, 8 is View.GONE and 0 is View.VISIBLE.
            int gone = 8;
            if (stateDirty != 0L) {
                LiveData stateLiveData;
                if (myDmViewModel != null) {
                    stateLiveData = (LiveData) myDmViewModel.getLazyStateFlow().getValue();
                } else {
                    stateLiveData = null;
                }
                // Index 0 pairs with case 0 in onFieldChange, which sets bit 1. Registering again
                // replaces the observer on a previous view model's LiveData.
                updateLiveDataRegistration(0, stateLiveData);
                Boolean value;
                if (stateLiveData != null) {
                    value = (Boolean) stateLiveData.getValue();
                } else {
                    value = null;
                }
                boolean enabled;
                // A missing or null value counts as false, so the dependent rows stay hidden until
                // the LiveData holds true.
                if (value == null) {
                    enabled = false;
                } else {
                    enabled = value;
                }
                if (stateDirty != 0L) {
                    j |= enabled ? 2048L : 1024L;
                }
                // Example: a true value gives 0 and shows customerWifiRow and mboundView0. A null
                // or false value gives 8 and removes both from the layout.
                if (!enabled) {
                    stateVisibility = 8;
                } else {
                    stateVisibility = 0;
                }
            } else {
                stateVisibility = 0;
            }
            // The configuration is not observed. These flags are read only when bit 4 or 8 is set,
            // so a configuration change alone does not update the rows until setViewModel or
            // invalidateAll runs.
            long configurationDirty = j & 0xcL;
            if (configurationDirty != 0L) {
                boolean hairEnabled;
                boolean gluecksEnabled;
                boolean paybackEnabled;
                if (myDmViewModel != null) {
                    // Each flag comes from getFeatures() of the current configuration. The logo
                    // drawable is read here because it is applied under the same 0xc mask.
                    hairEnabled = myDmViewModel.getAppConfigurationRepository().getCurrentConfiguration().getFeatures().getHairCosmetics();
                    gluecksEnabled = myDmViewModel.getAppConfigurationRepository().getCurrentConfiguration().getFeatures().getGlueckskind();
                    drawable = myDmViewModel.getLogoDrawable();
                    paybackEnabled = myDmViewModel.getAppConfigurationRepository().getCurrentConfiguration().getFeatures().getPayback();
                } else {
                    gluecksEnabled = false;
                    paybackEnabled = false;
                    hairEnabled = false;
                    drawable = null;
                }
                if (configurationDirty != 0L) {
                    j |= hairEnabled ? 32L : 16L;
                }
                if ((j & 0xcL) != 0L) {
                    j |= gluecksEnabled ? 512L : 256L;
                }
                if ((j & 0xcL) != 0L) {
                    j |= paybackEnabled ? 128L : 64L;
                }
                // hairEnabled drives hairRow plus mboundView17, mboundView3, mboundView4 and
                // mboundView6. gluecksEnabled drives glucksRow and mboundView12, and
                // paybackEnabled drives paybackRow and mboundView14.
                if (hairEnabled) {
                    hairVisibility = 0;
                } else {
                    hairVisibility = 8;
                }
                if (gluecksEnabled) {
                    gluecksVisibility = 0;
                } else {
                    gluecksVisibility = 8;
                }
                if (paybackEnabled) {
                    paybackVisibility = 0;
                } else {
                    paybackVisibility = 8;
                }
            } else {
                // These defaults never reach a view, because the block that applies them tests the
                // same 0xc mask that just missed.
                gluecksVisibility = 0;
                paybackVisibility = 0;
                hairVisibility = 0;
                drawable = null;
            }
            long countryDirty = j & 0xeL;
            if (countryDirty != 0L) {
                LiveData countryLiveData;
                if (myDmViewModel != null) {
                    countryLiveData = (LiveData) myDmViewModel.getLazyCountryData().getValue();
                } else {
                    countryLiveData = null;
                }
                // Index 1 pairs with case 1 in onFieldChange, which sets bit 2.
                updateLiveDataRegistration(1, countryLiveData);
                Boolean value;
                if (countryLiveData != null) {
                    value = (Boolean) countryLiveData.getValue();
                } else {
                    value = null;
                }
                boolean enabled;
                if (value == null) {
                    enabled = false;
                } else {
                    enabled = value;
                }
                if (countryDirty != 0L) {
                    j |= enabled ? 40960L : 20480L;
                }
                // The two outputs are opposite. True shows aboutRow, welmeToRow and mboundView16
                // and hides extraRow; false or null does the reverse, so exactly one of the two
                // groups is visible.
                extraVisibility = enabled ? 8 : 0;
                countryVisibility = enabled ? 0 : gone;
            } else {
                countryVisibility = 0;
                extraVisibility = 0;
            }
        } else {
            countryVisibility = 0;
            stateVisibility = 0;
            gluecksVisibility = 0;
            paybackVisibility = 0;
            hairVisibility = 0;
            extraVisibility = 0;
            drawable = null;
        }
        // The logo and the feature visibilities are applied together because they come from the
        // same 0xc computation.
        if ((j & 0xcL) != 0L) {
            MaterialTextView localeText = this.localeText;
            if (drawable != null) {
                // setCompoundDrawablesRelative requires bounds already set on the drawable, so
                // they are set to its intrinsic size first. A null drawable clears the start
                // position.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            // Only the start drawable is replaced. Top, end and bottom are passed back unchanged
            // from the current array.
            Drawable[] compoundDrawablesRelative = localeText.getCompoundDrawablesRelative();
            localeText.setCompoundDrawablesRelative(drawable, compoundDrawablesRelative[1], compoundDrawablesRelative[2],
                    compoundDrawablesRelative[3]);
            this.glucksRow.setVisibility(gluecksVisibility);
            this.hairRow.setVisibility(hairVisibility);
            this.mboundView12.setVisibility(gluecksVisibility);
            this.mboundView14.setVisibility(paybackVisibility);
            this.mboundView17.setVisibility(hairVisibility);
            this.mboundView3.setVisibility(hairVisibility);
            this.mboundView4.setVisibility(hairVisibility);
            this.mboundView6.setVisibility(hairVisibility);
            this.paybackRow.setVisibility(paybackVisibility);
        }
        // Listeners are attached only on a bit-8 pass (construction or invalidateAll), not on
        // setViewModel. The handlers read this.viewModel when clicked, so a later view model still
        // receives the clicks.
        if ((8L & j) != 0L) {
            ClickDebounceUtils.setDebouncedClickListener(this.localeText, this.mCallback11);
            ClickDebounceUtils.setDebouncedClickListener(this.customerServiceRow, this.mCallback9);
            ClickDebounceUtils.setDebouncedClickListener(this.customerWifiRow, this.mCallback5);
            ClickDebounceUtils.setDebouncedClickListener(this.welmeToRow, this.mCallback8);
            ClickDebounceUtils.setDebouncedClickListener(this.glucksRow, this.mCallback6);
            ClickDebounceUtils.setDebouncedClickListener(this.hairRow, this.mCallback1);
            ClickDebounceUtils.setDebouncedClickListener(this.shoppingListRow, this.mCallback2);
            ClickDebounceUtils.setDebouncedClickListener(this.paybackRow, this.mCallback7);
            ClickDebounceUtils.setDebouncedClickListener(this.purchasesRow, this.mCallback3);
            ClickDebounceUtils.setDebouncedClickListener(this.rateRow, this.mCallback12);
            ClickDebounceUtils.setDebouncedClickListener(this.recommendRow, this.mCallback13);
            ClickDebounceUtils.setDebouncedClickListener(this.settingsRow, this.mCallback10);
            ClickDebounceUtils.setDebouncedClickListener(this.storeFinderRow, this.mCallback4);
        }
        // Group for the second LiveData. Mask 0xe also matches bit 4 or 8, so a new view model
        // refreshes this group even without a LiveData change.
        if ((0xeL & j) != 0L) {
            this.aboutRow.setVisibility(countryVisibility);
            this.welmeToRow.setVisibility(countryVisibility);
            this.extraRow.setVisibility(extraVisibility);
            this.mboundView16.setVisibility(countryVisibility);
        }
        // Group for the first LiveData, written under mask 0xd.
        if ((j & 0xdL) != 0L) {
            this.customerWifiRow.setVisibility(stateVisibility);
            this.mboundView0.setVisibility(stateVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True while any of the four change bits is still waiting for a pass.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // The indexes are those given to updateLiveDataRegistration. Any other index reports no
        // change.
        switch (i) {
            case 0:
                return onChangeViewModelStateLiveData((LiveData) obj, i2);
            case 1:
                return onChangeViewModelCountryLabelForLocaleLiveData((LiveData) obj, i2);
            default:
                return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone matches every mask, so the next pass recomputes all groups and attaches
            // the click listeners again.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variable id is handled, so the view model reaches this binding only through
        // setViewModel.
        return false;
    }

    @Override
    public final void setViewModel(MyDmViewModel myDmViewModel) {
        // Bit 4 is in every visibility mask, so the next pass recomputes all rows and registers
        // both LiveData again, but it skips the bit-8 listener block.
        this.viewModel = myDmViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyChange();
        super.requestRebind();
    }

    private boolean onChangeViewModelStateLiveData(LiveData f_2, int i) {
        // Only id 0, a change of the whole LiveData value, sets bit 1. Other ids return false.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelCountryLabelForLocaleLiveData(LiveData f_2, int i) {
        // Same rule, setting bit 2, which the 0xe mask tests.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }
}
