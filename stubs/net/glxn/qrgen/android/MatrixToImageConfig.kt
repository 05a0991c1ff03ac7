// Stand-in for QRGen's Android MatrixToImageConfig (net.glxn.qrgen, not served): the ARGB colours of
// a QR code's set and unset modules.
package net.glxn.qrgen.android

class MatrixToImageConfig(val pixelOnColor: Int = 0xFF000000.toInt(), val pixelOffColor: Int = 0xFFFFFFFF.toInt())
