package app.killswitch3;

import android.content.Context;
import android.widget.Toast;

import app.datasource.KillSwitchChecker;
import de.dm.meindm.android.killswitch.network.model.KillSwitch;
import app.config.dm.DiProperty;
import killswitch.KillSwitchLevel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

/**
 * Shows a toast, then puts KillSwitchViewModel.blockKillSwitch into the checker and has the view
 * model apply it.
 */
public final class ShowToastKillSwitchAction implements Function0 {
    public final Context context;
    public final KillSwitchViewModel viewModel;

    public ShowToastKillSwitchAction(Context context, KillSwitchViewModel viewModel) {
        this.context = context;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Context context = this.context;
        // string resource shown as a long toast
        Toast.makeText(context, context.getString(2132082729), 1).show();
        // The toast is shown before the kill switch changes, so it appears even if applying it
        // changes the screen.
        KillSwitch blockKillSwitch = KillSwitchViewModel.blockKillSwitch;
        KillSwitchViewModel viewModel = this.viewModel;
        KProperty<Object>[] properties = KillSwitchViewModel.properties;
        // Index 0 of properties describes killSwitchChecker, and both getValue calls use it.
        KProperty<Object> property = properties[0];
        DiProperty killSwitchChecker = viewModel.killSwitchChecker;
        // set to NONE first, then to the new kill switch
        ((KillSwitchChecker) killSwitchChecker.getValue(property)).setKillSwitch(new KillSwitch(KillSwitchLevel.NONE));
        ((KillSwitchChecker) killSwitchChecker.getValue(properties[0])).setKillSwitch(blockKillSwitch);
        // This runs after both setKillSwitch calls, so it acts on blockKillSwitch, not NONE.
        viewModel.applyKillSwitch();
        return Unit.INSTANCE;
    }

}
