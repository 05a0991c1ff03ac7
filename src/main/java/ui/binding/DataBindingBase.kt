/*
 * An abstract data binding for the fragment_app_settings layout that holds its text views and
 * forwards clicks to a SupportInfoViewModel. inflate always builds a DetailRowBinding. setVariable
 * sends any variable to setViewModel, and each click callback maps its source id to a view-model
 * action.
 */
package ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.bravaro.SupportInfoViewModel
import com.google.android.material.textview.MaterialTextView
import de.dm.meindm.android.R
import itemcallback.ClickCallback

/**
 * The binding of fragment_app_settings (AppSettingsFragment's support info); DetailRowBinding
 * binds it. Each row's click callback id n dispatches the view model's nth action.
 */
abstract class DataBindingBase(
    component: DataBindingComponent?,
    root: View,
    val detailAction: MaterialTextView,
    val versionText: AppCompatTextView,
    val clickableView: View,
    val labelValue: MaterialTextView,
    val valueContainer: MaterialTextView,
    val labelDetail: MaterialTextView,
    val detailValue: MaterialTextView,
    val supportIdText: MaterialTextView,
    val detailHint: MaterialTextView,
    val labelTitle: MaterialTextView,
    val detailExtra: MaterialTextView,
    val labelSubtitle: MaterialTextView,
) : ViewDataBinding(component, root, 0), ClickCallback.Listener {

    /**
     * Read by the click callback; while it is null, clicks do nothing.
     */
    protected var labelSupportId: SupportInfoViewModel? = null

    abstract fun setViewModel(viewModel: SupportInfoViewModel?)

    /**
     * The variableId is ignored and the result is always true, so every value is treated as the
     * view model.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        setViewModel(value as SupportInfoViewModel?)
        return true
    }

    override fun invalidateAll() {
        requestRebind()
    }

    override fun _internalCallbackOnClick(sourceId: Int, view: View) {
        // Source ids are 1-based: id 1 dispatches the first Action entry, and id 3 dispatches the
        // third.
        labelSupportId?.dispatch(SupportInfoViewModel.Action.entries[sourceId - 1])
    }

    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): DataBindingBase {
            val root = inflater.inflate(R.layout.fragment_app_settings, container, false)
            // The root is inflated unattached and then added by hand only when asked, so with a
            // null container it stays unattached.
            if (attachToParent) container?.addView(root)
            return DetailRowBinding(null, root)
        }
    }
}
