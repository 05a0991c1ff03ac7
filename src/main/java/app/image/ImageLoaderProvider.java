/*
 * Supplies an ImageLoader to callers that need one without building it.
 */
package app.image;

public interface ImageLoaderProvider {
    ImageLoader getImageLoader();
}
