package de.dm.meindm.android.reactnative.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import de.dm.meindm.android.R

/**
 * Destinations the order history list opens: each navigates to the target's nested graph by its
 * id, so it needs no action of the list's own.
 */
class OrderHistoryDestinations private constructor() {
  data class OrderHistoryDetailsDestination(
    val parameters: String = "{}",
    val title: String? = null,
    val orderId: String? = null
  ) : NavDirections {
    override val actionId: Int get() = R.id.nav_graph_order_history_detail

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      result.putString("orderId", this.orderId)
      return result
    }
  }

  /** Takes the title first and the parameters second. */
  data class CategoriesDestination(
    val title: String? = null,
    val parameters: String = "{}"
  ) : NavDirections {
    override val actionId: Int get() = R.id.nav_graph_categories

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      result.putString("title", this.title)
      return result
    }
  }
}
