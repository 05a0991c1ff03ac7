package app.http.engine

import okhttp3.Interceptor
import okhttp3.OkHttpClient

/** Добавляет перехватчик [it] в конфигурацию OkHttpClient */
internal class InstallPluginBlock(private val it: Interceptor) : (OkHttpClient.Builder) -> Unit {
    override fun invoke(c: OkHttpClient.Builder) {
        // addInterceptor appends, so interceptors run in the order these blocks are applied.
        c.addInterceptor(it)
    }
}
