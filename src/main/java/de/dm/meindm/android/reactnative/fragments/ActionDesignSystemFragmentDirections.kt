/*
 * Provides the design system screen's self action as a data class holding one parameters string
 * (default "{}"), which the getter puts into a new Bundle; the companion factory makes the caller
 * pass that string explicitly.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.NavDirections
import android.os.Bundle

class ActionDesignSystemFragmentDirections private constructor() {
  /**
   * Directions for the ActionDesignSystemFragment self action.
   */
  public data class ActionDesignSystemFragmentToSelf(
    public val parameters: String = "{}"
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_ActionDesignSystemFragment_self

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      return result
    }
  }

  public companion object {
    fun actionDesignSystemFragmentToSelf(parameters: String): NavDirections = ActionDesignSystemFragmentToSelf(parameters)
  }
}
