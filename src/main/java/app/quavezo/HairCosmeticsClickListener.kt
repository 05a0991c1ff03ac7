/*
 * Handles a dialog button press by tracking the confirmation and then opening the configured
 * hair-cosmetics appointment address in the page browser. With no hairCosmetics endpoint
 * configured, only tracking happens.
 */
package app.quavezo

import android.content.DialogInterface
import android.net.Uri
import de.dm.meindm.android.mydm.MyDmFragment
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent

internal class HairCosmeticsClickListener(
  private val fragment: MyDmFragment
) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int) {
    fragment.appTracker.track(UserActionTrackingEvent.ConfirmOpenHairCosmeticsUrl)

    fragment.appConfigurationRepository.currentConfiguration.endpoints.hairCosmetics?.run {
      fragment.dmPageBrowser.openUri(Uri.parse(appointment))
    }
  }
}
