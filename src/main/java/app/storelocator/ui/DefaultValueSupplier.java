/*
 * Returns a value chosen by kind: kind 0 returns
 * AuthComposeKt.createStructuralState(Boolean.FALSE), and any other kind returns
 * UserToken.getSharedClient().
 */
package app.storelocator.ui;

import auth.AuthComposeKt;

import de.dm.meindm.android.tracking.UserToken;

import kotlin.jvm.functions.Function0;

public final class DefaultValueSupplier implements Function0 {
   // Selects which of the two suppliers this instance runs
   public final int kind;

   public DefaultValueSupplier(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return AuthComposeKt.createStructuralState(Boolean.FALSE);
         default:
            return UserToken.getSharedClient();
      }
   }
}
