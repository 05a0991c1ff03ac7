package app.compose;

import app.customercode.CustomerCodeZalmeLiaViewModel;

import de.dm.meindm.android.tracking.events.ZalmeLiaUserActionTrackingEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Tracks the ZalmeLia paid user action.
 *
 * @param tracker - The view model whose tracker receives the event.
 */
public final class TrackZalmeLiaPaidAction
  implements Function0 {

  public final CustomerCodeZalmeLiaViewModel tracker;

  public TrackZalmeLiaPaidAction(CustomerCodeZalmeLiaViewModel viewModel) {
    this.tracker = viewModel;
  }

  @Override
  public final Object invoke() {
    // The same singleton event is sent on every call, so repeated calls record repeated actions.
    tracker.getAppTracker$android_app().track(ZalmeLiaUserActionTrackingEvent.ZalmeLiaPaidUserAction.INSTANCE);
    return Unit.INSTANCE;
  }

}
