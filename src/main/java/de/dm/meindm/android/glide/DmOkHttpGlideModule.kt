/*
 * Configures Glide for the app. An InputStream is decoded into an SvgDocument by SvgStreamDecoder,
 * and PictureTranscoder then turns that document into a PictureDrawable. GlideUrl requests are
 * loaded through OkHttp, using a client built from the injected HttpClientFactory. Every request
 * defaults to ARGB_8888 decoding.
 */
package de.dm.meindm.android.glide

import android.content.Context
import android.graphics.drawable.PictureDrawable

import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader

import content.HttpClientFactory
import com.bumptech.glide.load.DecodeFormat

import app.config.dm.DiContainer as Di

import com.bumptech.glide.load.resource.bitmap.Downsampler

import com.bumptech.glide.load.resource.gif.GifOptions

import com.bumptech.glide.module.AppGlideModule

import okhttp3.OkHttpClient

import java.io.InputStream

import com.bumptech.glide.request.RequestOptions

import app.svgimage.SvgStreamDecoder

import com.bumptech.glide.load.model.GlideUrl
import com.caverock.androidsvg.SVG as SvgDocument

import app.coroutine.PictureTranscoder

class DmOkHttpGlideModule: AppGlideModule() {
    /**
     * The injected factory is read only inside registerComponents, where it configures the OkHttp
     * builder.
     */
    private val ktorClientFactory by Di.inject<HttpClientFactory>()

    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        registry.register(SvgDocument::class.java, PictureDrawable::class.java, PictureTranscoder())
        // append adds SvgStreamDecoder after any decoders already registered in that bucket, so it
        // has the lowest priority among them.
        registry.append(
            "legacy_append",
            InputStream::class.java,
            SvgDocument::class.java,
            SvgStreamDecoder()
        )
        // Image requests carry no X-Auth-Required header, so the client's AuthInterceptor sends them
        // without a token.
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(
                HttpClientFactory.buildClientConfig(ktorClientFactory, OkHttpClient.Builder())
            )
        )
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // Both the bitmap and GIF frame decode formats are set as defaults, so every request uses
        // ARGB_8888 unless it overrides the option itself.
        val requestOptions = RequestOptions()
            .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
            .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
        builder.setDefaultRequestOptions(requestOptions)
    }
}
