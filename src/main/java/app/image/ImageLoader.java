/*
 * Declares an image loader that runs requests and exposes its memory cache. Its nested builder
 * gathers the context, cache and component settings that ImageLoaders.create passes to
 * RealImageLoader.
 */
package app.image;

import request.ImageRequest;
import request.MemoryCache;

import android.content.Context;

import coil.compose.AsyncImagePainter$a$a;

import util.ComponentsBuilder;

public interface ImageLoader {

    Object execute(ImageRequest imageRequest, AsyncImagePainter$a$a caller);

    MemoryCache getMemoryCache();

    public final class ImageLoaderBuilder {
        public final Context appContext;
        public final MemoryCache memoryCache;
        public final ComponentsBuilder components;

        /**
         * Keeps the application context instead of the passed context, together with the default
         * memory cache and an empty ComponentsBuilder.
         */
        public ImageLoaderBuilder(Context context){
            appContext = context.getApplicationContext();
            memoryCache = util.MemoryCacheDefaults.DEFAULT;
            components = new ComponentsBuilder();
        }
    }
}
