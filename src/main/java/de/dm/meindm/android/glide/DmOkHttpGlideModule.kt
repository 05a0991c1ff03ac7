package de.dm.meindm.android.glide

import android.content.Context
import android.graphics.drawable.PictureDrawable

import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.d_2
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader

import content.HttpClientFactory
import decodeformat.ImageDecodeFormat

import headers.Di

import downsampling.BitmapDownsampler

import gif.GifDecodeOptions

import glidemodule.BaseAppGlideModule

import http.HttpClientConfig

import java.io.InputStream

import requestoptions.ImageRequestOptions

import app.svgimage.SvgStreamDecoder

import svgmodel.SvgDocument

import app.coroutine.PictureTranscoder

/**
 * Registers SVG support and swaps Glide's network stack for an OkHttp client built from the shared
 * Ktor client factory.
 */
class DmOkHttpGlideModule: BaseAppGlideModule() {
    private val ktorClientFactory by Di.inject<HttpClientFactory>()

    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        // PictureTranscoder turns an SvgDocument into a PictureDrawable, so its input type must
        // match SvgStreamDecoder's output.
        registry.i(SvgDocument::class.java, PictureDrawable::class.java, PictureTranscoder())
        registry.d(
            "legacy_append",
            InputStream::class.java,
            SvgDocument::class.java,
            SvgStreamDecoder()
        )
        // The client is built with authenticated = false, so image requests use a client
        // configured as unauthenticated.
        registry.j(
            OkHttpUrlLoader.Factory(
                ktorClientFactory.buildClientConfig(HttpClientConfig.Builder(), authenticated = false)
            )
        )
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // ARGB_8888 takes four bytes per pixel, so a 1000 x 1000 image decodes to about 4 MB.
        val requestOptions = ImageRequestOptions()
            .set(BitmapDownsampler.DECODE_FORMAT, ImageDecodeFormat.PREFER_ARGB_8888)
            .set(GifDecodeOptions.DECODE_FORMAT, ImageDecodeFormat.PREFER_ARGB_8888)
        builder.m = d_2(requestOptions)
    }
}
