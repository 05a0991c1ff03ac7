/*
 * A zero-argument callback whose behavior depends on kind. With kind 0 it casts the stored
 * function to Function1, calls it with an empty string and returns Unit. With any other kind it
 * casts it to Function0 and returns the result of the consent service's invokeCompletion.
 */
package app.storelocator.ui;

import de.dm.om.omconsentsdk.usercentrics.UsercentricsConsentService;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConsentCallback implements Function0 {
   // Selects which of the two callback variants this instance runs
   public final int kind;
   public final Function $callback;

   public ConsentCallback(Function callback, int kind) {
      this.kind = kind;
      this.$callback = callback;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         // TextFieldWithLabel creates this with kind 0 around its text-change callback, so running
         // it reports empty text.
         case 0:
            ((Function1)this.$callback).invoke("");
            return Unit.INSTANCE;
         default:
            return UsercentricsConsentService.invokeCompletion((Function0)this.$callback);
      }
   }
}
