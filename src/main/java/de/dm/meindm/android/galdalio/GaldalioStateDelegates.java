/*
 * Holds two DI-backed properties, for a state handler and a PiP coordinator, with a matching array
 * of property descriptors in the same order, plus a log tag and an empty companion.
 */
package de.dm.meindm.android.galdalio;

import app.config.dm.DiContainer;
import app.config.dm.DiProperty;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import pip.BambuserPipCoordinator;

import app.main.ReflectionProperties;

public final class GaldalioStateDelegates {

	/**
	 * Index 0 describes the state handler and index 1 the coordinator, matching the order of the
	 * two delegate fields.
	 */
	public static final KProperty<Object>[] delegatedProperties = new KProperty[] { ReflectionProperties.createProperty1(GaldalioStateDelegates.class, "galdalioStateHandler", "getGaldalioStateHandler()Lde/dm/meindm/android/galdalio/GaldalioStateHandler;", 0),
			ReflectionProperties.createProperty1(GaldalioStateDelegates.class, "galdalioPipCoordinator", "getGaldalioPipCoordinator()Lde/dm/meindm/android/galdalio/BambuserPipCoordinator;", 0) };
	public static final GaldalioDelegatesCompanion Companion = new GaldalioDelegatesCompanion();
	/**
	 * Evaluates to the simple class name, GaldalioStateDelegates.
	 */
	public static final String TAG = GaldalioStateDelegates.class.getSimpleName();
	public final DiProperty galdalioStateHandler$delegate;
	public final DiProperty galdalioPipCoordinator$delegate;

	public GaldalioStateDelegates() {
		DiContainer container = DiContainer.instance;
		galdalioStateHandler$delegate = new DiProperty<>(Reflection.getOrCreateKotlinClass(GaldalioStateHandler.class));
		galdalioPipCoordinator$delegate = new DiProperty<>(Reflection.getOrCreateKotlinClass(BambuserPipCoordinator.class));
	}

	public static final class GaldalioDelegatesCompanion {}
}
