package app.quavezo

import androidx.lifecycle.I_2

class AbTestTrackingCallback(
    private val liveData: I_2<Boolean>,
    private val viewModel: MyDmViewModel,
) : (String?) -> Unit {
    override operator fun invoke(group: String?) {
        // Only group "b" posts true, and a null group then throws on the next line.
        liveData.j(group == "b")
        viewModel.appTracker.apply { trackAbTestParticipation("APPFUNC-1394", group!!) }
    }
}
