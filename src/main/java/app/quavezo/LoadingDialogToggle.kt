/*
 * Shows or hides the page-loading info dialog of a MyDmFragment from a nullable flag. Only true
 * shows it and stores it in pageLoadJob; false or null dismisses the stored dialog, if any.
 */
package app.quavezo

import de.dm.meindm.android.mydm.MyDmFragment
import de.dm.meindm.android.R
import dialog.InfoDialogFragment.Companion as InfoDialogLauncher

internal class LoadingDialogToggle(
  private val fragment: MyDmFragment
) : Function1<Boolean?, Unit> {
  override fun invoke(state: Boolean?) {
    if (state == true) {
      fragment.pageLoadJob = InfoDialogLauncher.showInfoDialog(
        target = fragment,
        title = R.string.mydm_page_loading_title,
        body = R.string.mydm_page_loading_message,
      )
    } else {
      fragment.pageLoadJob?.dismiss()
    }
  }
}
