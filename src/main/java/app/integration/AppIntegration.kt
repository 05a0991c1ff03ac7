package app.integration

import app.account2.AccountRepository
import app.config.dm.DiContainer

/**
 * What the app tells about its own build: app/main/AppConfig implements it, and the
 * Application registers that instance in the DI container.
 */
interface AppIntegration {
    fun appName(): String
    fun packageName(): String
    fun versionName(): String
    fun versionCode(): Int
    fun isDebuggable(): Boolean
    fun sdkVersion(): Int
    fun environment(): EnvironmentKind
    fun customerAuthority(): String
    val accountRepository: AccountRepository get() = DiContainer.resolve()
}
