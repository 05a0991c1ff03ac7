/*
 * Holds the arguments of one CustomerScreenRoute.Route call and repeats that call each time it is
 * invoked with a composer, passing the six captured values in constructor order.
 */
package app.compose;

import app.customercode.CustomerCodeZalmeLiaViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import y0.K0_2;

/**
 * Restart lambda that re-invokes {@code CustomerScreenRoute.Route} with the captured arguments.
 */
public final class ScreenContentFunction
  implements Function2 {

  public final Function0 onConfirm;

  public final String message;

  public final Function2 content;

  public final Function1 onChange;

  public final K0.k.a_2 state;

  public final CustomerCodeZalmeLiaViewModel tracker;

  /**
   * The $flags argument is not stored, so every call uses flags built from the constant 1.
   */
  public ScreenContentFunction(
    Function0 onConfirmAction,
    String message,
    Function2 content,
    Function1 onChange,
    K0.k.a_2 state,
    CustomerCodeZalmeLiaViewModel tracker,
    int $flags) {
    this.onConfirm = onConfirmAction;
    this.message = message;
    this.content = content;
    this.onChange = onChange;
    this.state = state;
    this.tracker = tracker;
  }

  @Override
  public final Object invoke(Object composer, Object $index) {
    // The second argument must be an Integer: the cast throws ClassCastException for any other
    // type, and a null throws NullPointerException at getClass.
    y0.k composer2 = (y0.k) composer;
    ((Integer) $index).getClass();
    int flags = K0_2.a(1);
    CustomerScreenRoute.Route(
      onConfirm,
      message,
      content,
      onChange,
      state,
      tracker,
      composer2,
      flags);
    return Unit.INSTANCE;
  }
}
