package app.quavezo

import androidx.lifecycle.MediatorLiveData

internal class AbTestTrackingCallback(
    private val liveData: MediatorLiveData<Boolean>,
    private val viewModel: MyDmViewModel,
) : (String?) -> Unit {
    override operator fun invoke(group: String?) {
        // Only group "b" posts true, and a null group then throws on the next line.
        liveData.value = group == "b"
        viewModel.appTracker.apply { trackAbTestParticipation("APPFUNC-1394", group!!) }
    }
}
