/*
 * Footer view model that exposes the action-bar settings and builds its item lists lazily. It
 * hands the saving state and all actions on to a ParentViewModel.
 */
package ui.secondlayer.footer

import app.consent.ui.ConsentAction
import app.consent.ui.SecondLayerItem
import consent.model.ActionBar
import consent.model.ButtonLabels
import viewmodel.ParentViewModel
import theme.Theme

class SecondLayerViewModel(
    val settings: ActionBar,
    val showAllLinks: Boolean,
    val buttonLabels: ButtonLabels,
    val theme: Theme,
    private val parentViewModel: ParentViewModel
) : ViewModelContract {

    /**
     * Computed once, on first read. SectionsLookup reads flatItems, so this read also builds
     * flatItems if that has not happened yet.
     */
    override val sections by lazy(SectionsLookup(this))
    val flatItems: List<SecondLayerItem> by lazy(FlatItemsLookup(this))

    /**
     * Null when the settings have no policy link; SectionsLookup then passes false as
     * isNoticeDisplayed.
     */
    override val policyUrl
        get() = settings.policyLink?.url

    override val imprintUrl
        get() = settings.imprintLink?.url

    /**
     * There is no local copy: reads and writes go straight to parentViewModel, so the two always
     * agree.
     */
    override var isSaving: Boolean
        get() = parentViewModel.isSaving
        set(value) {
            parentViewModel.isSaving = value
        }

    override fun handleAction(type: ConsentAction) = parentViewModel.handleAction(type)
}
