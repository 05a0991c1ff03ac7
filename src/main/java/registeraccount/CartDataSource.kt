package registeraccount

import app.config.dm.DiProperty
import content.HttpClientFactory

/** Holds the HTTP client factory that the account activation request uses (ActivateAccountCoroutine). */
class CartDataSource {
    internal val httpClientFactory: HttpClientFactory by DiProperty(HttpClientFactory::class)
}
