/*
 * Builds the two navigation requests that leave the store-mode screen. Each is a data class
 * holding a parameters string that defaults to "{}" and an optional title. Each class has a fixed
 * action id, and its arguments getter copies both values into a new Bundle under "parameters" and
 * "title" on every read. Callers obtain them through the companion factories, where returnTarget
 * lands in title.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.NavDirections
import android.os.Bundle

class StoreModeFragmentDirections private constructor() {
  data class ActionStoreModeFragmentToShoppingDetailFragment(
    val parameters: String = "{}",
    val title: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_storeModeFragment_to_shoppingDetailFragment

    /**
     * No key here is written with a fixed null, so the generated hashCode and toString are kept as
     * they are.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("parameters", this.parameters)
        result.putString("title", this.title)
        return result
      }
  }

  data class ActionStoreModeToContentContainerFragment(
    val parameters: String = "{}",
    val title: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_storeMode_to_contentContainerFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("parameters", this.parameters)
        result.putString("title", this.title)
        return result
      }
  }

  companion object {
    fun actionStoreModeFragmentToShoppingDetailFragment(parameters: String, returnTarget: String?): NavDirections = ActionStoreModeFragmentToShoppingDetailFragment(parameters, returnTarget)
    fun actionStoreModeToContentContainerFragment(parameters: String, returnTarget: String?): NavDirections = ActionStoreModeToContentContainerFragment(parameters, returnTarget)
  }
}
