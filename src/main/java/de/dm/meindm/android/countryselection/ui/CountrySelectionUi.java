/*
 * Holds one shared companion instance of an empty nested class.
 */
package de.dm.meindm.android.countryselection.ui;

public final class CountrySelectionUi {

	public static final UiCompanion Companion = new UiCompanion();

	public static final class UiCompanion {}
}
