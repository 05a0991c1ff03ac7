/*
 * Exposes an AppDimens instance through a DiProperty holder: getDimenUtil hands the holder this
 * object and the stored property reference, and casts the value the holder returns to AppDimens.
 */
package app.player;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import app.support.AppDimens;
import app.config.dm.DiContainer;
import app.config.dm.DiProperty;
import kotlin.jvm.internal.PropertyReference1Impl;

public final class DimenProvider {
    @SuppressWarnings("unchecked")
    public static final KProperty<Object>[] properties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(
            DimenProvider.class, "dimenUtil",
            "getDimenUtil()Lde/dm/meindm/android/customui/DimenUtil;", 0))};
    /**
     * Holder created for the AppDimens Kotlin class; it is read only through getDimenUtil.
     */
    public final DiProperty dimenUtilHolder;

    public DimenProvider() {
        DiContainer container = DiContainer.INSTANCE;
        this.dimenUtilHolder = new DiProperty<>(Reflection.getOrCreateKotlinClass(AppDimens.class));
    }

    public final AppDimens getDimenUtil() {
        KProperty<Object> property = properties[0];
        return (AppDimens) dimenUtilHolder.getValue(this, property);
    }
}
