/*
 * Process-wide static slot for an ImageLoader. It is null until assigned and has no locking.
 */
package app.image;

public final class ImageLoaderHolder {
    public static ImageLoader imageLoader;
    public static final ImageLoaderHolder instance = new ImageLoaderHolder();
}
