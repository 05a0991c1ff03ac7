/*
 * Plain exception for an invalid barcode, carrying no message or data.
 */
package de.dm.meindm.android.scanner

class BarcodeInvalidException: Exception()
