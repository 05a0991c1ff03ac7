/*
 * Composable body that shows a snackbar host for the captured host state, with content built by a
 * LocaleStyleLambda from the captured SnackbarDelegate. When the low bits of changedArg equal 2
 * and the composer may skip, the group is skipped. Otherwise the content lambda is remembered
 * under a fixed key and passed to snackbarHost, with the modifier left null.
 */
package app.locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import material.SnackbarHosts;
import material.SnackbarHostState;

import app.snackbar.SnackbarDelegate;

import composable.ComposableLambda;
import composable.ComposableLambda2;

import runtime.Composer;

public final class WrappedContent implements Function2 {
   public final SnackbarHostState snackbarState;
   public final SnackbarDelegate theme;

   public WrappedContent(SnackbarHostState snackbarState, SnackbarDelegate theme) {
      this.snackbarState = snackbarState;
      this.theme = theme;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         ComposableLambda content = ComposableLambda2.rememberComposableLambda(1799002631, new LocaleStyleLambda(this.theme), composer);
         SnackbarHosts.snackbarHost(this.snackbarState, null, content, composer, 384, 2);
      }
      return Unit.INSTANCE;
   }
}
