// Stand-in for QRGen's QRGenerationException (net.glxn.qrgen, not served): a QR code that could not be made.
package net.glxn.qrgen.core.exception

class QRGenerationException(message: String, cause: Throwable) : RuntimeException(message, cause)
