package de.dm.meindm.android.core.appconfiguration.model

import kotlinx.serialization.Serializable

/**
 * The React Native scanner's settings (ScannerFragment): whether it reads QR codes besides product
 * barcodes. No tenant configuration names the section yet, so it is on by default. Written from its caller.
 */
@Serializable
data class Scanner(
    val qrCodeEnabled: Boolean = true,
)
