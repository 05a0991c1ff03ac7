/*
 * Captures every argument of StoreLocatorScreens.StoreLocatorScreen so the call can be made later
 * through invoke(composer, flags). The constructor stores nineteen values, and invoke forwards
 * them in the constructor's order. It adds the composer, K0_2.a of the first changed mask with bit
 * 0 set, K0_2.a of the second mask as given, and the default mask unchanged. flags must be an
 * Integer, or the cast throws ClassCastException.
 */
package app.storelocator.ui;

import java.util.List;

import app.error.ui.UiText;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import v0.f3_2;

import y0.K0_2;

public final class FormContent implements Function2 {
   public final Function0 $onAction;
   public final Function1 $onChange;
   public final Function1 $onClose;
   public final Function0 $onDismiss;
   public final Function1 $onFirst;
   public final Function1 $onSecond;
   public final Function1 $onThird;
   public final Function0 $onRetry;
   public final f3_2 $scaffoldState;
   public final String $title;
   public final List $items;
   public final UiText.ResourceString $type;
   public final K0.k $modifier;
   public final boolean $enabled;
   public final boolean $visible;
   public final boolean $isLoading;
   public final int $$changed;
   public final int $$changed1;
   public final int $$default;

   /**
    * Parameter order matches the StoreLocatorScreen argument order used in invoke, not the field
    * declaration order above. Adding or moving an argument means changing the constructor, the
    * assignments and the call together.
    */
   public FormContent(Function0 onDismiss, f3_2 scaffoldState, boolean enabled, boolean visible, List items, UiText.ResourceString type, Function1 onFirst, Function1 onSecond, Function1 onThird, String title, Function1 onChange, Function1 onClose, Function0 onAction, boolean isLoading, Function0 onRetry, K0.k modifier, int changed, int changed1, int defaultFlags) {
      this.$onDismiss = onDismiss;
      this.$scaffoldState = scaffoldState;
      this.$enabled = enabled;
      this.$visible = visible;
      this.$items = items;
      this.$type = type;
      this.$onFirst = onFirst;
      this.$onSecond = onSecond;
      this.$onThird = onThird;
      this.$title = title;
      this.$onChange = onChange;
      this.$onClose = onClose;
      this.$onAction = onAction;
      this.$isLoading = isLoading;
      this.$onRetry = onRetry;
      this.$modifier = modifier;
      this.$$changed = changed;
      this.$$changed1 = changed1;
      this.$$default = defaultFlags;
   }

   @Override
   public final Object invoke(Object composerObject, Object flags) {
      y0.k composer = (y0.k)composerObject;
      ((Integer)flags).intValue();
      // Only the first mask gets bit 0 ORed in: a changed of 4 is passed as K0_2.a(5), while
      // changed1 goes to K0_2.a as is and the default mask is passed directly.
      StoreLocatorScreens.StoreLocatorScreen(this.$onDismiss, this.$scaffoldState, this.$enabled, this.$visible, this.$items, this.$type, this.$onFirst, this.$onSecond, this.$onThird, this.$title, this.$onChange, this.$onClose, this.$onAction, this.$isLoading, this.$onRetry, this.$modifier, composer, K0_2.a(this.$$changed | 1), K0_2.a(this.$$changed1), this.$$default);
      return Unit.INSTANCE;
   }
}
