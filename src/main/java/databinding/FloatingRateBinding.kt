/*
 * Inflates the floating rate layout with no parent and looks up its three text-view buttons once,
 * when the binding is constructed.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import de.dm.meindm.android.R

/** The views of res/layout/floating_rate.xml, as data binding generates them for FloatingRateActivity. */
class FloatingRateBinding private constructor(val root: View) {
    val btnAppRatingMaybeLater: TextView = root.findViewById(R.id.btn_app_rating_maybe_later)
    val btnAppRatingCancel: TextView = root.findViewById(R.id.btn_app_rating_cancel)
    val btnAppRatingAddReview: TextView = root.findViewById(R.id.btn_app_rating_add_review)

    companion object {
        // With a null parent, the root's layout_ attributes from the XML get no LayoutParams until
        // a container adds it.
        fun inflate(inflater: LayoutInflater): FloatingRateBinding =
            FloatingRateBinding(inflater.inflate(R.layout.floating_rate, null, false))
    }
}
