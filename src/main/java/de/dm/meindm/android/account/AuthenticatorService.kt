/*
 * Hosts the account authenticator for the system: onCreate builds one AccountAuthenticator under a
 * shared lock, and onBind hands out its binder.
 */
package de.dm.meindm.android.account

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.account.AccountAuthenticator

class AuthenticatorService : Service() {

    companion object {
        private val LOCK = Any()
    }

    private var authenticator: AccountAuthenticator? = null

    /**
     * Returns null if the authenticator has not been set by onCreate.
     */
    override fun onBind(intent: Intent): IBinder? =
        authenticator?.iBinder

    override fun onCreate() {
        super.onCreate()

        synchronized(LOCK) { authenticator = AccountAuthenticator(this) }
    }
}
