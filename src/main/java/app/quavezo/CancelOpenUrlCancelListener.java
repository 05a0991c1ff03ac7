/*
 * Records a CancelOpenHairCosmeticsUrl user action through the fragment's app tracker when the
 * dialog is cancelled. It does not dismiss the dialog itself.
 */
package app.quavezo;

import android.content.DialogInterface;

import de.dm.meindm.android.mydm.MyDmFragment;
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent;

public final class CancelOpenUrlCancelListener implements DialogInterface.OnCancelListener {
    public final MyDmFragment fragment;

    public CancelOpenUrlCancelListener(MyDmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        MyDmFragment.Companion companion = MyDmFragment.Companion;
        this.fragment.getAppTracker().track(UserActionTrackingEvent.CancelOpenHairCosmeticsUrl.INSTANCE);
    }
}
