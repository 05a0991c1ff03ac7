/*
 * Content lambda that calls SnackbarHostWrapper.ShowSnackbarHost for the captured scaffold state,
 * with null and 0 as its other arguments. When the flag check leads to x(), the call is skipped.
 */
package app.storelocator.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import compose.state.SnackbarHostWrapper;

import v0.f3_2;

public final class ScaffoldContentLambda implements Function2 {
   public final f3_2 $scaffoldState;

   public ScaffoldContentLambda(f3_2 scaffoldState) {
      this.$scaffoldState = scaffoldState;
   }

   @Override
   public final Object invoke(Object composerObject, Object flags) {
      y0.k composer = (y0.k)composerObject;
      // Skip when the inputs are unchanged and the composer allows skipping
      if ((((Number)flags).intValue() & 3) == 2 && composer.t()) {
         composer.x();
      } else {
         // With flags 2 and t() true this line is skipped; flags 3 always reaches it.
         SnackbarHostWrapper.ShowSnackbarHost(this.$scaffoldState, null, composer, 0);
      }

      return Unit.INSTANCE;
   }
}
