/*
 * Captures a TenantConfig together with a selection callback, giving a no-argument function that
 * hands the captured config to the callback on each invoke and returns Unit.
 */
package app.locale;

import app.tenant2.TenantConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BoundFunctionInvoke implements Function0 {
   public final Function1 onSelect;
   public final TenantConfig supportedLocale;

   public BoundFunctionInvoke(Function1 onSelect, TenantConfig supportedLocale) {
      this.onSelect = onSelect;
      this.supportedLocale = supportedLocale;
   }

   @Override
   public final Object invoke() {
      this.onSelect.invoke(this.supportedLocale);
      return Unit.INSTANCE;
   }
}
