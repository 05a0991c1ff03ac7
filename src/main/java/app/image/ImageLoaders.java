/*
 * Builds a RealImageLoader from a context. The disk cache, HTTP settings and the object
 * LoaderFactory makes are wrapped in lazies, so none is created until first read.
 */
package app.image;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.JvmName;

public final class ImageLoaders {
    @JvmName(name = "create")
    public static final RealImageLoader create(Context context) {
        ImageLoader.ImageLoaderBuilder builder = new ImageLoader.ImageLoaderBuilder(context);
        Lazy loaderLazy = LazyKt.lazy(new LoaderFactory(builder));
        // Kind 0 makes SingletonFactory return the shared disk cache for this builder's context.
        Lazy diskCache = LazyKt.lazy(new SingletonFactory(builder, 0));
        // The lazy named httpClient actually yields an HttpClientConfig from RegistryFactory.
        Lazy httpClient = LazyKt.lazy(new RegistryFactory());
        ComponentRegistry registry = new ComponentRegistry();
        return new RealImageLoader(builder.appContext, builder.memoryCache,
                loaderLazy, diskCache, httpClient, registry, builder.components);
    }
}
