/*
 * Shows the selected country's name with its flag and a dropdown arrow, and on first display picks
 * an initial tenant. The SIM country code is tried first, then the network country codes, then
 * Tenants.DEFAULT. The chosen id is saved through preferenceUtils, and initialTenantPending is
 * cleared so detection runs once per view model. Afterwards the label is filled from the tenant
 * JSON returned by endpointProvider.
 */
package de.dm.meindm.android.intro.ui.welcome

import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import de.dm.meindm.android.R
import serialization.parseTenant
import logging.Logger
import logging.AdditionalInfo.SimStateLog
import tenant.Tenants
import databinding.FragmentCountrySelectBinding
import telephony.TelephonyProvider
import countryselection.CountrySelectionViewModel

class CountrySelectionFragment : Fragment() {

	lateinit var binding: FragmentCountrySelectBinding

	/**
	 * Scoped to the hosting activity, so the fragment shares state with CountrySelectionActivity
	 * and initialTenantPending outlives recreation of the fragment's view.
	 */
	private val viewModel: CountrySelectionViewModel by activityViewModels()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_country_select, null, false)
		binding.viewModel = viewModel
		if (viewModel.initialTenantPending) {
			val telephony = viewModel.telephonyProvider
			// The SIM country ISO is used only when the SIM is ready; in any other state a warning
			// records the state and ISO, and the region becomes an empty string.
			val simRegion = when (telephony.telephonyManager.simState) {
				TelephonyManager.SIM_STATE_READY -> telephony.telephonyManager.simCountryIso
				else -> "".also {
					Logger.warning(
						TelephonyProvider.TAG, "Can't read sim region.", null, true, additionalInfo = SimStateLog(
							telephony.telephonyManager.simState,
							telephony.telephonyManager.simCountryIso
						)
					)
				}
			}
			// Elvis chain: if the SIM region matches no tenant, findTenant returns null and the
			// network codes are tried; if those also give null, Tenants.DEFAULT is used.
			val tenant = viewModel.findTenant(listOf(simRegion))
				?: viewModel.findTenant(telephony.networkCountryCodes())
				?: Tenants.DEFAULT
			Logger.info(CountrySelectionViewModel.TAG, "Initial tenant was set to ${tenant.id}.")
			viewModel.preferenceUtils.setTenantId(tenant.id)
			// Cleared only after the id is stored, so a later onCreateView skips detection and
			// keeps the saved choice.
			viewModel.initialTenantPending = false
		}
		val currentTenant = viewModel.endpointProvider.currentTenantJson().parseTenant()
		binding.countryTextView.text = currentTenant.name
		// Arguments are left, top, right, bottom, so the flag sits before the name and the arrow
		// after it.
		binding.countryTextView.setCompoundDrawablesWithIntrinsicBounds(
			ResourcesCompat.getDrawable(resources, currentTenant.flagResource, null),
			null,
			ResourcesCompat.getDrawable(resources, R.drawable.ic_angledownicon, null),
			null
		)
		return binding.root
	}

}
