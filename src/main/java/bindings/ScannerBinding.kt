/*
 * Inflates the scanner layout, looks up its views once, and links the torch switch to the view
 * model's hintVisible LiveData in both directions. The link waits until both lifecycleOwner and
 * viewModel are set, in either order. Each setter calls bindTorch, which returns early while
 * either one is still null. Each side writes only when the value differs, so a change from one
 * side is not written back by the other.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.LifecycleOwner
import com.otaliastudios.cameraview.CameraView
import de.dm.meindm.android.R
import de.dm.meindm.android.reactnative.scanner.ScannerViewModel

/**
 * The views of res/layout/fragment_scanner.xml, as data binding generates them for ScannerFragment. The
 * layout binds the torch switch both ways to the view model's hintVisible. Written from its caller.
 */
class ScannerBinding private constructor(val root: View) {
    val cameraContainer: View = root.findViewById(R.id.cameraContainer)
    val cameraView: CameraView = root.findViewById(R.id.cameraView)
    val viewfinder: View = root.findViewById(R.id.viewfinder)
    val hintText: TextView = root.findViewById(R.id.hintText)
    val torchSwitch: SwitchCompat = root.findViewById(R.id.torchSwitch)
    val permissionDeniedView: View = root.findViewById(R.id.permissionDeniedView)

    /**
     * Each assignment runs bindTorch. Once both values are non-null, every further assignment
     * registers one more observer on hintVisible, while the switch's listener is replaced.
     */
    var lifecycleOwner: LifecycleOwner? = null
        set(owner) {
            field = owner
            bindTorch()
        }

    var viewModel: ScannerViewModel? = null
        set(model) {
            field = model
            bindTorch()
        }

    private fun bindTorch() {
        val model = viewModel ?: return
        val owner = lifecycleOwner ?: return
        // The inequality checks stop a loop. The observer sets isChecked, which fires the change
        // listener; the listener then finds hintVisible already equal and does not write it.
        model.hintVisible.observe(owner) { on -> if (torchSwitch.isChecked != on) torchSwitch.isChecked = on }
        torchSwitch.setOnCheckedChangeListener { _, checked -> if (model.hintVisible.value != checked) model.hintVisible.value = checked }
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ScannerBinding {
            // Inflated with attachToParent false so that the layout's root view itself is
            // returned. It is added to the parent by hand only when asked, and with a null parent
            // nothing is attached.
            val root = inflater.inflate(R.layout.fragment_scanner, parent, false)
            if (attachToParent) parent?.addView(root)
            return ScannerBinding(root)
        }
    }
}
