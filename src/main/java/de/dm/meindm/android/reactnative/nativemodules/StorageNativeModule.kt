/*
 * Bridges React Native JavaScript to native key-value storage and to a CSRF token kept in the
 * account repository. The generic storage methods launch a coroutine on the application scope and
 * delegate to the local data source, so the bridge call returns before the storage work finishes.
 * Variants that take a promise settle it only once the storage work has finished, while store and
 * clear give no completion signal. The CSRF methods call the repository directly on the calling
 * thread.
 */
package de.dm.meindm.android.reactnative.nativemodules

import app.account2.AccountRepository
import app.config.dm.DiContainer
import app.config.dm.DiProperty
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import kotlinx.coroutines.launch
import preferences.ReactNativeLocalDataSource
import app.coroutines.ApplicationScope
class StorageNativeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        /**
         * The same key is used by storeCsrfToken and readCsrfToken, so changing it hides tokens
         * already stored.
         */
        private const val CSRF_TOKEN_KEY = "csrfToken"
    }

    init {
        // Touch the DI container before the delegated dependencies below are set up.
        DiContainer.instance
    }

    private val customerAccountService: AccountRepository by DiProperty(AccountRepository::class)
    internal val dataStore: ReactNativeLocalDataSource by DiProperty(ReactNativeLocalDataSource::class)

    override fun getName(): String {
        // JavaScript looks this module up under this name.
        return "NativeStorage"
    }

    @ReactMethod
    fun store(key: String, value: String) {
        ApplicationScope.scope.launch {
            dataStore.writeValue(key, value)
        }
    }

    @ReactMethod
    fun clear(key: String) {
        ApplicationScope.scope.launch {
            dataStore.removeKey(key)
        }
    }

    @ReactMethod
    fun read(key: String, promise: Promise) {
        ApplicationScope.scope.launch {
            // Resolves with null when the key is missing, unlike readValueFromDisk, which rejects.
            promise.resolve(dataStore.readValue(key))
        }
    }

    @ReactMethod
    fun storeValueOnDisk(key: String, value: String, promise: Promise) {
        ApplicationScope.scope.launch {
            dataStore.writeValue(key, value)
            // Resolving after the write lets JavaScript await until the value is written.
            promise.resolve(null)
        }
    }


    @ReactMethod
    fun readValueFromDisk(key: String, promise: Promise) {
        ApplicationScope.scope.launch {
            // A missing value rejects the promise, with the key in the error code.
            dataStore.readValue(key)?.let {
                promise.resolve(it)
            } ?: promise.reject("Error reading $key from storage", "Value is null.")
        }
    }


    @ReactMethod
    fun clearFromDisk(key: String, promise: Promise) {
        ApplicationScope.scope.launch {
            dataStore.removeKey(key)
            promise.resolve(true)
        }
    }

    @ReactMethod
    fun storeCsrfToken(csrfToken: String) {
        customerAccountService.setAccountValue(CSRF_TOKEN_KEY, csrfToken)
    }

    @ReactMethod
    fun readCsrfToken(promise: Promise) {
        // The repository is given an empty default for a missing token.
        promise.resolve(customerAccountService.getAccountValue(CSRF_TOKEN_KEY, ""))
    }
}
