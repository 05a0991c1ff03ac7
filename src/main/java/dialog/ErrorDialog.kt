package dialog

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Builds and shows the error dialog ([DialogFragmentState]) from texts (written from its caller,
 * ErrorPresentationNativeModule); the arguments are the ones the dialog's providers read.
 */
object ErrorDialog {
    enum class DialogType { TYPE_WARNING, TYPE_INFO, TYPE_ERROR }

    fun createDialog(
        title: String,
        message: String,
        positiveButtonText: String,
        negativeButtonText: String?,
        type: DialogType,
        clickTag: String?,
    ): DialogFragmentState = DialogFragmentState().apply {
        arguments = Bundle().apply {
            putString("title", title)
            putString("message", message)
            putString("positiveButtonText", positiveButtonText)
            putString("negativeButtonText", negativeButtonText)
            putString("type", type.name)
            putString("clickTag", clickTag)
        }
    }

    fun showDialog(activity: FragmentActivity, tag: String, dialog: DialogFragmentState) {
        dialog.show(activity.supportFragmentManager, tag)
    }
}
