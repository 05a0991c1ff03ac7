/*
 * Handles a dialog button click by tracking the same CancelOpenHairCosmeticsUrl user action as the
 * cancel listener and then dismissing the dialog. Tracking comes first, so the event is recorded
 * before the dialog closes.
 */
package app.quavezo;

import android.content.DialogInterface;

import de.dm.meindm.android.mydm.MyDmFragment;
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent;

public final class CancelOpenUrlClickListener implements DialogInterface.OnClickListener {
    public final MyDmFragment fragment;

    public CancelOpenUrlClickListener(MyDmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MyDmFragment.Companion companion = MyDmFragment.Companion;
        this.fragment.getAppTracker().track(UserActionTrackingEvent.CancelOpenHairCosmeticsUrl.INSTANCE);
        dialogInterface.dismiss();
    }
}
