/*
 * Builds the two navigation requests that leave the payback screen. Each pairs a fixed action id
 * with a Bundle that holds only an optional title. Callers obtain them through the companion
 * factories, which return only the NavDirections type.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.NavDirections
import android.os.Bundle

class PaybackDirections {
  data class PaybackToPaybackHelpPoints(val title: String? = null) : NavDirections {
    override val actionId: Int get() = R.id.action_PaybackFragment_to_PaybackHelpPoints

    /**
     * Built anew on each read; a null title still creates the "title" key, holding null.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("title", this.title)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false

      other as PaybackToPaybackHelpPoints

      if (title != other.title) return false

      return true
    }

    /**
     * With a single field the hash is just the title's hash, or 0 when title is null, so any two
     * instances without a title are equal and hash alike.
     */
    override fun hashCode(): Int = title?.hashCode() ?: 0

    override fun toString(): String {
      return "ActionPaybackFragmentToPaybackHelpPointsFragment(title=" +
              "$title" + ")"
    }
  }

  data class PaybackToPaybackHelpCard(val title: String? = null) : NavDirections {
    override val actionId: Int get() = R.id.action_PaybackFragment_to_PaybackHelpCard

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("title", this.title)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false

      other as PaybackToPaybackHelpCard

      if (title != other.title) return false

      return true
    }

    override fun hashCode(): Int = title?.hashCode() ?: 0

    override fun toString(): String {
      return "ActionPaybackFragmentToPaybackHelpCardFragment(title=" +
              "$title" + ")"
    }
  }

  companion object {
    fun paybackToPaybackHelpPointsAction(title: String?): NavDirections = PaybackToPaybackHelpPoints(title)
    fun paybackToPaybackHelpCardAction(title: String?): NavDirections = PaybackToPaybackHelpCard(title)
  }
}
