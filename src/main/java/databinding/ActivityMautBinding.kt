package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.LifecycleOwner
import de.dm.meindm.android.R
import de.dm.meindm.android.customui.hintscreen.HintScreenView
import maut.MautViewModel

/** The views of res/layout/activity_maut.xml, as data binding generates them for MautActivity. */
class ActivityMautBinding private constructor(val root: View) {
    val mautHintView: HintScreenView = root.findViewById(R.id.maut_hint_view)
    val spinnerMautResultLoading: ProgressBar = root.findViewById(R.id.spinner_maut_result_loading)

    /** The layout binds no expressions; these are kept as the activity sets them. */
    var viewModel: MautViewModel? = null
    var lifecycleOwner: LifecycleOwner? = null

    companion object {
        fun inflate(inflater: LayoutInflater): ActivityMautBinding =
            ActivityMautBinding(inflater.inflate(R.layout.activity_maut, null, false))
    }
}
