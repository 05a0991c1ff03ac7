package app.killswitch3;

import android.content.Context;
import android.widget.Toast;

import de.dm.meindm.android.killswitch.network.model.KillSwitch;
import killswitch.KillSwitchLevel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shows a toast, then puts KillSwitchViewModel.blockingKillSwitch into the checker and has the view
 * model apply it.
 */
public final class ShowToastKillSwitchAction implements Function0<Unit> {
    public final Context context;
    public final KillSwitchViewModel viewModel;

    public ShowToastKillSwitchAction(Context context, KillSwitchViewModel viewModel) {
        this.context = context;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Context context = this.context;
        // string resource shown as a long toast
        Toast.makeText(context, context.getString(2132082729), 1).show();
        // The toast is shown before the kill switch changes, so it appears even if applying it
        // changes the screen.
        KillSwitch blockKillSwitch = KillSwitchViewModel.blockingKillSwitch;
        KillSwitchViewModel viewModel = this.viewModel;
        // set to NONE first, then to the new kill switch
        viewModel.getKillSwitchPreferences().recordKillSwitchCheck(new KillSwitch(KillSwitchLevel.NONE));
        viewModel.getKillSwitchPreferences().recordKillSwitchCheck(blockKillSwitch);
        // This runs after both recordKillSwitchCheck calls, so it acts on blockKillSwitch, not NONE.
        viewModel.applyKillSwitch();
        return Unit.INSTANCE;
    }

}
