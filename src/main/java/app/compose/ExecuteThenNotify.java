package app.compose;

import app.checkout.CheckoutThankYouRoute;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Runs an action and then passes {@link CheckoutThankYouRoute} to a callback.
 *
 * @param confirmAction - Invoked first.
 * @param deliver - Receives the route after the confirmAction has finished execution.
 */
public final class ExecuteThenNotify
  implements Function0 {

  /** The action invoked before the route is delivered. */
  public final Function0 action;

  /** Receives the route. */
  public final Function1 onResult;

  public ExecuteThenNotify(Function0 confirmAction, Function1 deliver) {
    this.action = confirmAction;
    this.onResult = deliver;
  }

  @Override
  public final Object invoke() {
    // Order matters: onResult receives the route only after action returns, and never if action
    // throws.
    action.invoke();
    // The same singleton route is delivered every time.
    CheckoutThankYouRoute route = CheckoutThankYouRoute.INSTANCE;
    onResult.invoke(route);
    return Unit.INSTANCE;
  }

}
