/*
 * Turns each emitted account registration status into UI on the held fragment, choosing the branch
 * from the status's ordinal. Most statuses show a timed message through showTimedMessage along
 * with a follow-up function built on the fragment. One status opens an info dialog instead. The
 * coroutine continuation is passed through, so emit can suspend until the message call finishes.
 */
package app.quavezo;

import app.accountregistration.AccountRegistrationStatus;

import de.dm.meindm.android.mydm.MyDmFragment;

import dialog.InfoDialogFragment;

import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ActivationStateCollector implements FlowCollector<AccountRegistrationStatus> {
    public final MyDmFragment fragment;

    public ActivationStateCollector(MyDmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(AccountRegistrationStatus obj, Continuation continuation) {
        // Dispatch uses the raw ordinal, so reordering the enum constants changes which branch
        // each status takes. Ordinal 0, and any ordinal above 7, reaches the default branch and
        // only returns Unit.
        int ordinal = obj.ordinal();
        MyDmFragment fragment = this.fragment;
        Object obj2;
        switch (ordinal) {
            case 1:
                obj2 = fragment.showTimedMessage("Account is already activated.", (kotlin.jvm.functions.Function0) new DeferredActionFunction(fragment, 0), continuation);
                // If showTimedMessage suspends, it returns the suspension marker. That marker is
                // returned unchanged so the caller suspends too, and any other result is replaced
                // by Unit.
                if (obj2 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    break;
                }
                obj2 = Unit.INSTANCE;
                break;
            case 2:
                // Stores the dialog call's result as the fragment's page load job. Unlike the
                // message branches, this one never suspends.
                fragment.setPageLoadJob(InfoDialogFragment.Companion.showInfoDialog(fragment, 2132082719, 2132082718));
                // falls through to the default result
            default:
                obj2 = Unit.INSTANCE;
                break;
            case 3:
                // Same suspension handling as the first branch, with a different follow-up
                // function paired with each message.
                obj2 = fragment.showTimedMessage("Failed to activate account, device is offline.", (kotlin.jvm.functions.Function0) new ContextProviderFunction(fragment, 0), continuation);
                if (obj2 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    break;
                }
                obj2 = Unit.INSTANCE;
                break;
            case 4:
                obj2 = fragment.showTimedMessage("Finished account registration with error", (kotlin.jvm.functions.Function0) new RegistrationErrorFunction(fragment, 0), continuation);
                if (obj2 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    break;
                }
                obj2 = Unit.INSTANCE;
                break;
            case 5:
                // Only this branch builds its follow-up function without the extra 0 argument.
                obj2 = fragment.showTimedMessage("Successfully finished account registration. Showing logout dialog.", (kotlin.jvm.functions.Function0) new LogoutDialogFunction(fragment), continuation);
                if (obj2 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    break;
                }
                obj2 = Unit.INSTANCE;
                break;
            case 6:
                obj2 = fragment.showTimedMessage("Successfully finished account registration. Opening login.", (kotlin.jvm.functions.Function0) new LoginLaunchFunction(fragment, 0), continuation);
                if (obj2 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    break;
                }
                obj2 = Unit.INSTANCE;
                break;
            case 7:
                obj2 = fragment.showTimedMessage("Successfully finished account registration. Showing tenant dialog.", (kotlin.jvm.functions.Function0) new CountryDialogFunction(fragment, 0), continuation);
                if (obj2 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    break;
                }
                obj2 = Unit.INSTANCE;
                break;
        }
        return obj2;
    }
}
