package de.dm.meindm.android.reactnative.hintscreen

import androidx.annotation.DrawableRes
import de.dm.meindm.android.R

/** The images JS names for a hint screen (prop "image" of HintScreenViewManager). */
enum class HintScreenImage(@DrawableRes val resourceId: Int) {
    NO_CONNECTION(R.drawable.hint_no_connection),
}
