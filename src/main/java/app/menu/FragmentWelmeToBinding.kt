/*
 * Wraps an inflated fragment_dm_account layout, exposing its profile container and storing a
 * registration view model. Every ViewDataBinding hook below is empty or returns false, so no view
 * is updated from a variable.
 */
package app.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import de.dm.meindm.android.R
import welmeto.ui.AccountRegistrationViewModel

/**
 * The binding of res/layout/fragment_dm_account.xml (the accounts page, WelmeToFragment; the binder
 * mapper's fragment_dm_account case): the container of the profile header, and the page's
 * registration view model.
 */
class FragmentWelmeToBinding(bindingComponent: DataBindingComponent?, view: View) : ViewDataBinding(bindingComponent, view, 0) {
    /**
     * Looked up once at construction; a layout without this id fails Kotlin's non-null check right
     * here.
     */
    val profileContainer: ViewGroup = view.findViewById(R.id.profile_container)

    var accountViewModel: AccountRegistrationViewModel? = null

    /**
     * setRootTag stores this binding as the root view's tag, so the view can be mapped back to its
     * binding.
     */
    init {
        root.tag = null
        setRootTag(view)
    }

    override fun executeBindings() {}
    override fun hasPendingBindings(): Boolean = false
    override fun invalidateAll() = requestRebind()
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    /**
     * Returning false reports every variable as unknown, so accountViewModel is set only by direct
     * assignment.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FragmentWelmeToBinding {
            val root = inflater.inflate(R.layout.fragment_dm_account, container, false)
            if (attachToParent) container?.addView(root)
            return FragmentWelmeToBinding(null, root)
        }
    }
}
