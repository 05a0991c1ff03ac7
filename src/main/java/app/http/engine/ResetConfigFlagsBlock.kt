package app.http.engine

import okhttp3.OkHttpClient

/** Отключает перенаправления и включает повтор при ошибке соединения */
internal class ResetConfigFlagsBlock : (OkHttpClient.Builder) -> Unit {
    override fun invoke(c: OkHttpClient.Builder) {
        // Plain and SSL redirects are both off, so 3xx responses reach the caller unchanged.
        c.followRedirects(false)
        c.followSslRedirects(false)
        c.retryOnConnectionFailure(true)
    }
}
