/*
 * Content lambda that draws nothing for empty text. For non-empty text it calls N0_2.a with a
 * reused action that calls onTextChange with an empty string, plus
 * ComposableSingletons.emptyStateLambda. The action is a ConsentCallback of kind 0, whose invoke
 * passes "" to the callback.
 */
package app.storelocator.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import v0.N0_2;

public final class TextFieldWithLabel implements Function2 {
   public final Function1<String, Unit> $onTextChange;
   public final String $text;

   public TextFieldWithLabel(String text, Function1<? super String, Unit> onTextChange) {
      this.$text = text;
      this.$onTextChange = (Function1<String, Unit>) onTextChange;
   }

   @Override
   public final Object invoke(Object composerObject, Object flags) {
      y0.k composer = (y0.k)composerObject;
      // Skip when the inputs are unchanged and the composer allows skipping
      if ((((Number)flags).intValue() & 3) == 2 && composer.t()) {
         composer.x();
      } else if (this.$text.length() > 0) {
         composer.J(-836997825);
         Function1<String, Unit> onTextChange = this.$onTextChange;
         // A new ConsentCallback is created and passed to C only when I(onTextChange) returns true
         // or f() returns the y0.k.a_2.a marker; otherwise the earlier object from f() is reused.
         boolean changed = composer.I(onTextChange);
         Object remembered = composer.f();
         if (changed || remembered == y0.k.a_2.a) {
            remembered = new ConsentCallback(onTextChange, 0);
            composer.C(remembered);
         }

         Function0 onClear = (Function0)remembered;
         composer.B();
         N0_2.a(onClear, null, false, null, ComposableSingletons.emptyStateLambda, composer, 196608, 30);
      }

      return Unit.INSTANCE;
   }
}
