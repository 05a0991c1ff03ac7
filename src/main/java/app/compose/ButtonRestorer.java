/*
 * Re-invokes CustomerScreen.Content with the captured modifier and action whenever it is called
 * with a composer. The captured changed value gets its lowest bit set and passes through K0_2.a
 * first, and the second argument is only cast to Integer.
 */
package app.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import y0.K0_2;

public final class ButtonRestorer implements Function2 {

  public final Function0 onAction;

  public final K0.k.a_2 modifier;

  public final int changed;

  public ButtonRestorer(int changed, K0.k.a_2 modifier, Function0 onAction) {
    this.onAction = onAction;
    this.modifier = modifier;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    y0.k composer = (y0.k) obj;
    ((Integer) obj2).getClass();
    int updateChangedFlags = K0_2.a(this.changed | 1);
    CustomerScreen.Content(updateChangedFlags, this.modifier, this.onAction, composer);
    return Unit.INSTANCE;
  }
}
