package app.quavezo

import androidx.lifecycle.MediatorLiveData

internal class AbTestTrackingCallback(
    private val liveData: MediatorLiveData<Boolean>,
    private val viewModel: MyDmViewModel,
) : (String?) -> Unit {
    override operator fun invoke(group: String?) {
        // Only group "b" posts true, and a null group is not tracked.
        liveData.value = group == "b"
        if (group != null) viewModel.appTracker.apply { trackAbTestParticipation("APPFUNC-1394", group) }
    }
}
