/*
 * Global layout listener that forces the host's bottom sheet into the expanded state after layout.
 * Each time it fires, it looks up a fixed view id in the host's current dialog.
 */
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
        // Returns without effect when the host has no dialog yet or the view is absent, so layout
        // passes before the sheet exists do nothing.
        Dialog dialog = host.getDialog();
        if (dialog != null && (frameLayout = (FrameLayout) dialog.findViewById(2131427729)) != null) {
            BottomSheetBehavior.from(frameLayout).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
