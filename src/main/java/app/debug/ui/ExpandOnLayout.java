package app.debug.ui;

import android.app.Dialog;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class ExpandOnLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DebugSettingsBottomSheet host;

    public ExpandOnLayout(DebugSettingsBottomSheet host) {
        this.host = host;
    }

    @Override
    public final void onGlobalLayout() {
        FrameLayout frameLayout;
        Dialog dialog = host.getDialog();
        if (dialog != null && (frameLayout = (FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)) != null) {
            BottomSheetBehavior.from(frameLayout).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
