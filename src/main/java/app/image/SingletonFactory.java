/*
 * Runs one of three no-argument jobs chosen by kind, each casting target to the type that job
 * needs. A mismatched target gives a ClassCastException. Kind 0 returns a disk cache shared across
 * the process, built under the cache directory on first use. Kind 1 hands a PlaybackFlow over the
 * handler's player state to i0_2.i along with default scope and sharing settings. Any other kind
 * asks the activity's WiFi setup object to add networks and returns Unit.
 */
package app.image;

import files.FilePath;

import android.content.Context;
import android.graphics.Bitmap;

import com.horcrux.svg.i0_2;

import de.dm.meindm.android.galdalio.GaldalioStateHandler;
import de.dm.meindm.android.zalmelia.ZalmeLiaActivity;

import util.BitmapUtils;
import util.DiskCacheHolder;

import cache.DiskCache;
import cache.DiskCaches;

import flow.SharingMode;

import app.coroutines.ApplicationScope;
import java.io.File;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;

import app.result.WifiNetworkSetup;

public final class SingletonFactory implements Function0 {
    public final int kind;
    public final Object target;

    public SingletonFactory(Object obj, int i) {
        kind = i;
        target = obj;
    }

    @Override
    public final Object invoke() {
        switch(kind) {
            case 0:
                {
                    ImageLoader.ImageLoaderBuilder imageLoaderBuilder = (ImageLoader.ImageLoaderBuilder) target;
                    DiskCacheHolder holder = DiskCacheHolder.INSTANCE;
                    Context appContext = imageLoaderBuilder.appContext;
                    DiskCache diskCache;
                    // Locks on the holder so that concurrent first calls cannot each build a
                    // cache. The null check and the assignment happen under the same lock, so only
                    // the first caller builds one.
                    synchronized (holder) {
                        diskCache = DiskCacheHolder.diskCache;
                        if (diskCache == null) {
                            DiskCaches.Builder builder = new DiskCaches.Builder();
                            Bitmap.Config[] configs = BitmapUtils.CONFIGS;
                            File cacheDir = appContext.getCacheDir();
                            // Fails fast when the context reports no cache directory, before any
                            // directory is created.
                            if (cacheDir == null) {
                                throw new IllegalStateException("cacheDir == null");
                            }
                            // The result of mkdirs is ignored, so a directory that already exists
                            // does not stop the build.
                            cacheDir.mkdirs();
                            // The File returned here, not cacheDir itself, becomes the builder's
                            // directory.
                            File directory = FilesKt.e(cacheDir);
                            String separator = FilePath.SEPARATOR;
                            builder.directory = FilePath.Companion.of(directory);
                            diskCache = builder.build();
                            DiskCacheHolder.diskCache = diskCache;
                        }
                    }
                    return diskCache;
                }
            case 1:
                {
                    GaldalioStateHandler galdalioStateHandler = (GaldalioStateHandler) target;
                    // Makes a new PlaybackFlow on every invoke; sharing happens only if a lazy
                    // wraps this factory.
                    return i0_2.i(new GaldalioStateHandler.PlaybackFlow(
                            galdalioStateHandler.playerState, galdalioStateHandler),
                            ApplicationScope.DEFAULT, SharingMode.Presets.DEFAULT, Boolean.FALSE);
                }
            // Covers every kind other than 0 and 1. It reads the delegated property at index 2 of
            // delegatedProperties as the WifiNetworkSetup, passing the activity itself to
            // requestAddNetworks.
            default:
                {
                    ZalmeLiaActivity zalmeLiaActivity = (ZalmeLiaActivity) target;
                    ((WifiNetworkSetup) zalmeLiaActivity.wifiConnectionManager
                            .getValue(ZalmeLiaActivity.delegatedProperties[2]))
                            .requestAddNetworks(zalmeLiaActivity);
                    return Unit.INSTANCE;
                }
        }
    }
}
