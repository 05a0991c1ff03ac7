package de.dm.meindm.android.maut.ui

import androidx.fragment.app.DialogFragment

/**
 * The dialog MautActivity shows on each answer of the consent first layer. Written from its caller:
 * only what MautActivity calls (show and the tag); what the dialog showed is not known.
 */
class MautFragment : DialogFragment() {
    companion object {
        const val logTag = "MautFragment"
    }
}
