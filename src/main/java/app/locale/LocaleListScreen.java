/*
 * Outer composable for the locale list. Unless skipping is allowed, it wraps LocaleListContent for
 * this fragment in ThemedContent, using the theme from the fragment's app configuration
 * repository.
 */
package app.locale;

import de.dm.meindm.android.countryselection.ui.countrylist.LocaleListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.configuration.AppConfigurationRepository;

import theme.ThemeClockKt;

public final class LocaleListScreen implements Function2 {
   public final LocaleListFragment fragment;

   public LocaleListScreen(LocaleListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         LocaleListFragment fragment = this.fragment;
         AppConfigurationRepository configuration = fragment.getAppConfigurationRepository();
         // The content lambda is remembered under a fixed key, so ThemedContent receives the same
         // function object across passes instead of a new one each time.
         ThemeClockKt.ThemedContent(configuration.getTheme(), (Function2) ComposableLambdaKt.rememberComposableLambda(179160259, true, new LocaleListContent(fragment), composer, 54), composer, 48);
      }
      return Unit.INSTANCE;
   }
}
