// Stand-in for QRGen's Android QR code builder (net.glxn.qrgen, not served): the text, the side
// lengths and the colours of a QR code, and its module matrix, written over ZXing's QR encoder.
package net.glxn.qrgen.android

import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter

class QRCode(val text: String) {
    var width: Int = 125
    var height: Int = 125
    var matrixToImageConfig: MatrixToImageConfig = MatrixToImageConfig()

    /** The QR code of [text], scaled to [width] x [height] modules (ZXing's writer throws WriterException). */
    fun createMatrix(text: String): BitMatrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height)
}
