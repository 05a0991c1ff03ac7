/*
 * Binds a TenantConfig to a one-argument callback so it can be used where a no-argument function
 * is expected; each invoke passes the stored config to the callback and returns Unit.
 */
package app.locale;

import app.tenant2.TenantConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BoundFunctionCall implements Function0 {
   public final Function1 onConfirmClick;
   public final TenantConfig targetLocale;

   public BoundFunctionCall(Function1 onConfirmClick, TenantConfig targetLocale) {
      this.onConfirmClick = onConfirmClick;
      this.targetLocale = targetLocale;
   }

   @Override
   public final Object invoke() {
      this.onConfirmClick.invoke(this.targetLocale);
      return Unit.INSTANCE;
   }
}
