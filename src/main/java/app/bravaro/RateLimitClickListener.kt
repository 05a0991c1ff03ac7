package app.bravaro

import android.view.View
import de.dm.meindm.android.feature.bravaro.AppSettingsFragment

class RateLimitClickListener(private val fragment: AppSettingsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Counts quick taps and runs the unlock callback once enough have been made
        fragment.deferredActions.click(UnlockCallback())
    }
}
