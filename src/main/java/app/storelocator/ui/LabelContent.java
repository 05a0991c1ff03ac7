/*
 * Draws a text line through W3_2.b. It passes a string resource, a modifier carrying the label's
 * SemanticsDescription, a color read from the captured state, and line limits that depend on
 * selected. When the flag check leads to x(), nothing is drawn.
 */
package app.storelocator.ui;

import R0.n0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import q1.o_2;

import resources.StringResources;

import v0.W3_2;

import y0.p0_2;

public final class LabelContent implements Function2 {
   public final p0_2<n0_2> $colorState$delegate;
   public final boolean $selected;
   public final String $label;

   public LabelContent(String label, p0_2<n0_2> colorState, boolean selected) {
      this.$label = label;
      this.$colorState$delegate = colorState;
      this.$selected = selected;
   }

   @Override
   public final Object invoke(Object composerObject, Object flags) {
      y0.k composer = (y0.k)composerObject;
      // Skip when the inputs are unchanged and the composer allows skipping
      if ((((Number)flags).intValue() & 3) == 2 && composer.t()) {
         composer.x();
      } else {
         K0.k.a_2 modifier = K0.k.a_2.a;
         composer.J(-837030005);
         String label = this.$label;
         // A new SemanticsDescription is built only when I(label) returns true or f() returns the
         // y0.k.a_2.a marker; it is then passed to C. Otherwise the object from f() is reused, all
         // between J(-837030005) and B().
         boolean changed = composer.I(label);
         Object remembered = composer.f();
         if (changed || remembered == y0.k.a_2.a) {
            remembered = new SemanticsDescription(label, 0);
            composer.C(remembered);
         }

         Function1 semantics = (Function1)remembered;
         composer.B();
         K0.k semanticsModifier = o_2.a(modifier, false, semantics);
         // The visible text comes from a string resource; the label field feeds only the semantics
         // object built above.
         String text = StringResources.getString(composer, 2132083393);
         // The color is read from the state on every run, so a new state value changes the color
         // passed below.
         long color = this.$colorState$delegate.getValue().a;
         boolean selected = this.$selected;
         // Selected labels get two to three lines and others one to two: selected true gives
         // minLines 2 and maxLines 3, false gives 1 and 2.
         int minLines = selected ? 2 : 1;
         int maxLines = selected ? 3 : 2;
         W3_2.b(text, semanticsModifier, color, 0L, null, 0L, null, new D1.h_2(5), 0L, maxLines, false, minLines, 0, null, composer, 0, 0, 120312);
      }

      return Unit.INSTANCE;
   }
}
