package de.dm.meindm.android

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import coil.compose.AsyncImagePainter
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

/** What a screen shows a person: the texts of its view tree and of its Compose semantics. */
object ScreenTexts {
    fun of(activity: Activity): List<String> = of(activity.window.decorView)

    fun of(view: View): List<String> {
        val texts = mutableListOf<String>()
        collect(view, texts)
        return texts
    }

    private fun collect(view: View, texts: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) texts += view.text.toString()
        if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, texts)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }

    /** Clicks the shown TextView whose text is [text] (a View screen's row or button), as a tap would. */
    fun tap(activity: Activity, text: String) {
        fun find(view: View): TextView? = when {
            view is TextView && view.text.toString() == text && view.isShown -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        find(activity.window.decorView)!!.performClick()
    }

    /** Clicks the nearest clickable Compose node around [text] (first match in any Compose view), as a tap would. */
    fun click(activity: Activity, text: String) = click(activity.window.decorView, text)

    /** [click] within the window of [root] (a dialog's, say). */
    fun click(root: View, text: String) {
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) node
            else node.children.firstNotNullOfOrNull { find(it) }
        fun roots(view: View): List<ViewRootForTest> = listOfNotNull(view as? ViewRootForTest) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
        val node = roots(root).firstNotNullOf { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun collect(node: SemanticsNode, texts: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += it.text }
        node.children.forEach { collect(it, texts) }
    }

    /** What the QR image [image] encodes: the bitmap that the screen hands the image loader (Coil), read with ZXing. */
    fun qrImageText(image: SemanticsNode): String {
        val painter = image.layoutInfo.getModifierInfo().map { it.modifier }.filterIsInstance<InspectableValue>()
            .flatMap { it.inspectableElements }.first { it.name == "painter" }.value as AsyncImagePainter
        val bitmap = painter.request.data as Bitmap
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // A generated image, square to the pixel: read as such (the camera-style detector misreads some of them).
        val pure = mapOf(DecodeHintType.PURE_BARCODE to true)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))), pure).text
    }
}
