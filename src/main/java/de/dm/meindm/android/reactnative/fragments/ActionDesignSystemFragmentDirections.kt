package de.dm.meindm.android.reactnative.fragments

import Y2.Q_2
import android.os.Bundle

class ActionDesignSystemFragmentDirections private constructor() {
  /**
   * Directions for the ActionDesignSystemFragment self action.
   */
  public data class ActionDesignSystemFragmentToSelf(
    public val parameters: String = "{}"
  ) : Q_2 {
    /**
     * Self action: the target is the same destination this action starts from.
     */
    public override fun a(): Int = R.id.action_ActionDesignSystemFragment_self

    /**
     * parameters, defaulting to "{}", is the only argument passed.
     */
    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("parameters", this.parameters)
      return result
    }
  }

  public companion object
}
