package app.locale;

import de.dm.meindm.android.countryselection.ui.countrylist.LocaleListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

import app.configuration.AppConfigurationRepository;

import composable.ComposableLambda2;

import theme.ThemeClock;

import runtime.Composer;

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
         KProperty<Object>[] properties = LocaleListFragment.delegatedProperties;
         LocaleListFragment fragment = this.fragment;
         // The first delegated property is handed to the appConfigurationRepository delegate;
         // reordering the fragment's delegated properties must keep this index matching.
         KProperty<Object> property = LocaleListFragment.delegatedProperties[0];
         AppConfigurationRepository configuration = (AppConfigurationRepository) fragment.appConfigurationRepository.getValue(property);
         // Remembered under a fixed key, so the content lambda is kept across recompositions at
         // this position.
         ThemeClock.ThemedContent(configuration.getTheme(), ComposableLambda2.rememberComposableLambda(179160259, new LocaleListContent(fragment), composer), composer, 48);
      }
      return Unit.INSTANCE;
   }
}
