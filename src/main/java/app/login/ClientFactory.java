/*
 * Returns a new JwtParser on every invoke; reading AuthViewModel.Companion does not affect the
 * result.
 */
package app.login;

import jwt.JwtParser;

import kotlin.jvm.functions.Function0;

public final class ClientFactory implements Function0 {
   @Override
   public final Object invoke() {
      AuthViewModel.Companion companion = AuthViewModel.Companion;
      return new JwtParser();
   }
}
