/*
 * Holds a DiProperty created for the DimenProvider class, together with four mutable integers for
 * a rectangle's top, left, width and height that start at 0.
 */
package app.player;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import app.config.dm.DiContainer;
import app.config.dm.DiProperty;
import kotlin.jvm.internal.PropertyReference1Impl;

public final class GaldalioPresenter {
    @SuppressWarnings("unchecked")
    public static final KProperty<Object>[] properties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(
            GaldalioPresenter.class, "rectHelper",
            "getRectHelper()Lde/dm/meindm/android/galdalio/RectHelper;", 0))};
    public static final Companion Companion = new Companion();
    /**
     * Log tag equal to the class's simple name, "GaldalioPresenter".
     */
    public static final String TAG = GaldalioPresenter.class.getSimpleName();

    /**
     * The static property reference describes a rectHelper getter, while this holder is created
     * for the DimenProvider class.
     */
    public final DiProperty rectHelper;
    public int rectTop;
    public int rectLeft;
    public int rectWidth;
    public int rectHeight;

    public GaldalioPresenter() {
        DiContainer container = DiContainer.INSTANCE;
        rectHelper = new DiProperty<>(Reflection.getOrCreateKotlinClass(DimenProvider.class));
    }

    public static final class Companion {}
}
