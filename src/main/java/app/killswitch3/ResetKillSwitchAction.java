package app.killswitch3;

import app.datasource.KillSwitchChecker;
import de.dm.meindm.android.killswitch.network.model.KillSwitch;
import app.config.dm.DiProperty;
import killswitch.KillSwitchLevel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

/**
 * Puts KillSwitchViewModel.infoKillSwitch into the checker, then has the view model apply it.
 */
public final class ResetKillSwitchAction implements Function0 {
    public final KillSwitchViewModel viewModel;

    public ResetKillSwitchAction(KillSwitchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        KillSwitch infoKillSwitch = KillSwitchViewModel.infoKillSwitch;
        KillSwitchViewModel viewModel = this.viewModel;
        KProperty<Object>[] properties = KillSwitchViewModel.properties;
        // Index 0 of properties describes killSwitchChecker, and both getValue calls use it.
        KProperty<Object> property = properties[0];
        DiProperty killSwitchChecker = viewModel.killSwitchChecker;
        // set to NONE first, then to the new kill switch
        ((KillSwitchChecker) killSwitchChecker.getValue(property)).setKillSwitch(new KillSwitch(KillSwitchLevel.NONE));
        ((KillSwitchChecker) killSwitchChecker.getValue(properties[0])).setKillSwitch(infoKillSwitch);
        // This runs after both setKillSwitch calls, so it acts on infoKillSwitch, not NONE.
        viewModel.applyKillSwitch();
        return Unit.INSTANCE;
    }

}
