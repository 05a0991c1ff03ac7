/*
 * Builds the country picker header from the view model it shares with the activity. The first time
 * a view is created while detection is pending, it chooses a country config: the SIM region first,
 * then each device-locale country, and finally the German default. It applies that config in the
 * background and clears the flag. It then shows the current tenant's hint text with its flag and a
 * drop-down arrow.
 */
package de.dm.meindm.android.countryselection.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import app.countryselection.CountrySelectionViewModel
import app.ui.binding.ItemBindingBase
import app.tenant.configFor
import app.tenant2.LanguageGermany
import de.dm.meindm.android.countryselection.R
import kotlinx.coroutines.launch

class CountrySelectionFragment : Fragment() {

    private lateinit var binding: ItemBindingBase
    /**
     * activityViewModels gives the same instance the activity holds, so needsDetection survives
     * recreation of this fragment's view.
     */
    private val viewModel: CountrySelectionViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ItemBindingBase.inflate(layoutInflater).apply {
            item = viewModel
        }

        val vm = viewModel
        // The flag is cleared right after launching, so detection runs once per view-model
        // lifetime.
        if (vm.needsDetection) {
            // Country from the SIM, else from the device locales, else the default
            val config = vm.findConfig(listOf(vm.simStateHolder.simRegion)) ?: run {
                val locales = vm.simStateHolder.configuration.value.locales
                val countries = ArrayList<String>()
                // Locales come in preference order, so de-AT then en-US yields ["AT", "US"], and
                // findConfig gets both candidates.
                for (i in 0 until locales.size()) {
                    countries.add(locales.get(i).country)
                }
                vm.findConfig(countries) ?: LanguageGermany.INSTANCE
            }
            // Launched in viewModelScope so the apply can outlive this fragment's view.
            vm.viewModelScope.launch { vm.applyCountryConfig(config) }
            vm.needsDetection = false
        }

        // Shows the current country with its flag and a drop-down arrow
        val tenant = vm.tenantManager.getTenantOrDefault()
        val config = configFor(tenant)
        val placeholderResId: Int = config.hintResId
        binding.titleView.setText(placeholderResId)
        val flagResId = config.flagResId
        val flagImage = resources.getDrawable(flagResId, null)
        val arrowImage = resources.getDrawable(R.drawable.ic_arrow_down, null)
        // The flag goes at the start and the arrow at the end, each drawn at its intrinsic size.
        binding.titleView.setCompoundDrawablesWithIntrinsicBounds(flagImage, null, arrowImage, null)

        return binding.root
    }
}
