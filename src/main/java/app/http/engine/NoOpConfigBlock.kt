package app.http.engine

import okhttp3.OkHttpClient

/** Пустой блок, ничего не делающий с переданным OkHttpClient */
internal class NoOpConfigBlock : (OkHttpClient) -> Unit {
    /**
     * Takes an already built client, unlike the builder blocks, and leaves it unchanged.
     */
    override fun invoke(c: OkHttpClient) {
        // ignore
    }
}
