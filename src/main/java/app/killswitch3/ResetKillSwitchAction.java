package app.killswitch3;

import de.dm.meindm.android.killswitch.network.model.KillSwitch;
import killswitch.KillSwitchLevel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Puts KillSwitchViewModel.infoKillSwitch into the checker, then has the view model apply it.
 */
public final class ResetKillSwitchAction implements Function0<Unit> {
    public final KillSwitchViewModel viewModel;

    public ResetKillSwitchAction(KillSwitchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        KillSwitch infoKillSwitch = KillSwitchViewModel.infoKillSwitch;
        KillSwitchViewModel viewModel = this.viewModel;
        // set to NONE first, then to the new kill switch
        viewModel.getKillSwitchPreferences().recordKillSwitchCheck(new KillSwitch(KillSwitchLevel.NONE));
        viewModel.getKillSwitchPreferences().recordKillSwitchCheck(infoKillSwitch);
        // This runs after both recordKillSwitchCheck calls, so it acts on infoKillSwitch, not NONE.
        viewModel.applyKillSwitch();
        return Unit.INSTANCE;
    }

}
