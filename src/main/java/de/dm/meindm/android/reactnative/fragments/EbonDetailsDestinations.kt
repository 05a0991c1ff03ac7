package de.dm.meindm.android.reactnative.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import de.dm.meindm.android.R

/**
 * Destinations the eBon list opens: each navigates to the target's nested graph by its id, so it
 * needs no action of the list's own.
 */
class EbonDetailsDestinations private constructor() {
  data class Destination(
    val parameters: String = "{}",
    val title: String? = null,
    val ebonId: String? = null
  ) : NavDirections {
    override val actionId: Int get() = R.id.nav_graph_ebon_detail

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      result.putString("ebonId", this.ebonId)
      return result
    }
  }
}
