/*
 * Holds the arguments for StoreLocatorScreens.StoreListSection: items, type, item-click handler,
 * enabled flag, back action and modifier. invoke calls StoreListSection with them, the composer
 * and K0_2.a(1). flags must be an Integer, or the cast throws ClassCastException.
 */
package app.storelocator.ui;

import java.util.List;

import app.error.ui.UiText;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import y0.K0_2;

public final class ListContent implements Function2 {
   public final List $items;
   public final Function1 $onItemClick;
   public final Function0 $onBack;
   public final K0.k.a_2 $modifier;
   public final boolean $enabled;
   public final UiText.ResourceString $type;

   /**
    * The constructor's parameter order is the order invoke passes to StoreListSection, while the
    * fields are declared in another order, so match them by name when editing.
    */
   public ListContent(List items, UiText.ResourceString type, Function1 onItemClick, boolean enabled, Function0 onBack, K0.k.a_2 modifier, int changed) {
      this.$items = items;
      this.$type = type;
      this.$onItemClick = onItemClick;
      this.$enabled = enabled;
      this.$onBack = onBack;
      this.$modifier = modifier;
   }

   @Override
   public final Object invoke(Object composerObject, Object flags) {
      y0.k composer = (y0.k)composerObject;
      ((Integer)flags).intValue();
      StoreLocatorScreens.StoreListSection(this.$items, this.$type, this.$onItemClick, this.$enabled, this.$onBack, this.$modifier, composer, K0_2.a(1));
      return Unit.INSTANCE;
   }
}
