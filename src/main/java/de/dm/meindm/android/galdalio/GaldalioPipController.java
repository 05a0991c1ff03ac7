/*
 * Back-press callback that resolves a state handler through a DI-backed property and acts on the
 * player's mode: ordinals 1 and 2 reset the player, ordinal 3 runs a minimise script, any other
 * ordinal does nothing.
 */
package de.dm.meindm.android.galdalio;

import androidx.activity.OnBackPressedCallback;

import app.config.dm.DiContainer;
import app.config.dm.DiProperty;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class GaldalioPipController extends OnBackPressedCallback {

    /**
     * One property descriptor for galdalioStateHandler; index 0 is passed to the delegate's
     * getValue.
     */
    public static final KProperty<Object>[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(GaldalioPipController.class, "galdalioStateHandler", "getGaldalioStateHandler()Lde/dm/meindm/android/galdalio/GaldalioStateHandler;", 0))};
    public final DiProperty galdalioStateHandlerDelegate$delegate;

    /**
     * enabled is passed to OnBackPressedCallback, and the delegate is keyed by the Kotlin class of
     * GaldalioStateHandler.
     */
    public GaldalioPipController(boolean enabled) {
        super(enabled);
        DiContainer container = DiContainer.INSTANCE;
        this.galdalioStateHandlerDelegate$delegate = new DiProperty<>(Reflection.getOrCreateKotlinClass(GaldalioStateHandler.class));
    }

    @Override
    public final void handleOnBackPressed() {KProperty<Object> kProperty = delegatedProperties[0];
        GaldalioStateHandler galdalioStateHandler = (GaldalioStateHandler) galdalioStateHandlerDelegate$delegate.getValue(this, kProperty);
        // Mode is the ordinal of getMode() on the PipUiState held by getPlayerState(); reordering
        // that enum changes which branch runs.
        int ordinal = ((PipUiState) galdalioStateHandler.getPlayerState().getValue()).getMode().ordinal();
        if (ordinal != 1) {
            final String str = "minimizePIPPlayer();";
            if (ordinal != 2) {
                if (ordinal == 3) {
                    galdalioStateHandler.evaluateScript(str);
                }
            } else {
                galdalioStateHandler.resetPlayer();
            }
        } else {
            galdalioStateHandler.resetPlayer();
        }
    }
}
