/*
 * Shows the selectable app locales and stores the user's choice through PreferenceUtils before
 * navigating back. onCreateView builds the list with the stored locale id and the click handler,
 * then fills the view model's supportedLocales with the production or non-production set for the
 * current endpoint environment. A mapped LiveData sorts each new list before the adapter receives
 * it. View model navigation events are observed on the view lifecycle, and a second event stream
 * is collected only while the view is at least STARTED.
 */
package de.dm.meindm.android.intro.ui.countrylist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Transformations
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import databinding.FragmentLocaleListBinding
import databinding.ItemLocaleBinding
import de.dm.meindm.android.R
import environment.Environment
import app.config.dm.DiProperty as Injected
import javax.inject.Inject
import kotlinx.coroutines.launch
import localelist.LocaleEventCollector
import localelist.LocaleListAdapter
import localelist.LocaleListFragmentArgs
import localelist.LocaleListViewModel
import locales.AppLocale
import locales.LocaleLists
import preferences.PreferenceUtils
import tracking.Tracker

class LocaleListFragment : Fragment() {

    @Inject
    lateinit var tracker: Tracker

    private val preferenceUtilsDelegate = Injected(PreferenceUtils::class)
    private val preferenceUtils: PreferenceUtils by preferenceUtilsDelegate

    private val viewModel: LocaleListViewModel by viewModels()

    /**
     * navArgs gives a lazy wrapper, and its value is read only inside the click handler, after the
     * fragment's arguments are set.
     */
    private val navArgsDelegate = navArgs<LocaleListFragmentArgs>()

    private lateinit var binding: FragmentLocaleListBinding

    /**
     * Picking the locale that is already selected only navigates back. When the showDialog
     * argument is false, the new locale is saved and applied at once without a confirmation.
     * Otherwise the user must confirm first.
     */
    private val localeSelectedHandler: (AppLocale, ItemLocaleBinding) -> Unit = { locale, _ ->
        if (locale.id != preferenceUtils.getSelectedLocale()) {
            if (!navArgsDelegate.value.showDialog) {
                preferenceUtils.setSelectedLocale(locale.id)
                findNavController().navigateUp()
            } else {
                // The country name is resolved here so it can be placed into the confirm button's
                // label.
                val countryName = resources.getString(locale.stringResCountry)
                MaterialAlertDialogBuilder(requireContext()).apply {
                    setTitle(getString(R.string.settings_choose_locale_alert_headline))
                    setMessage(getString(R.string.settings_change_locale_description))
                    setPositiveButton(
                        getString(R.string.settings_choose_locale_ok, countryName)
                    ) { _, _ ->
                        lifecycleScope.launch {
                            preferenceUtils.setSelectedLocale(locale.id)
                            findNavController().navigateUp()
                        }
                    }
                    setNegativeButton(android.R.string.cancel) { dialog, _ ->
                        dialog.dismiss()
                    }
                }.show()
            }
        } else {
            findNavController().navigateUp()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLocaleListBinding.inflate(inflater, container, false)
        setHasOptionsMenu(true)
        // Tying the observer to viewLifecycleOwner removes it with the view, so a recreated view
        // does not add a second observer.
        viewModel.navigationEvent.observe(viewLifecycleOwner) { event ->
            event.isConsumed {
                findNavController().navigate(event)
            }
        }

        binding.localeList.apply {
            val divider = ContextCompat.getDrawable(requireContext(), R.drawable.item_divider)
            addItemDecoration(
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                    // getDrawable can return null, and then the decoration keeps its default
                    // divider.
                    divider?.let {
                        setDrawable(it)
                    }
                }
            )
            setHasFixedSize(true)

            // The stored id is read once here, so the adapter gets the locale that was selected
            // when the view was created.
            val currentSelectedLocaleId = preferenceUtils.getSelectedLocale()
            val localeAdapter = LocaleListAdapter(
                currentSelectedLocaleId,
                localeSelectedHandler
            )
            adapter = localeAdapter
            layoutManager = LinearLayoutManager(this@LocaleListFragment.context)

            val localeViewModel = viewModel
            // Sorting runs on every new value of supportedLocales, so the adapter only ever
            // receives sorted lists.
            Transformations.map(localeViewModel.supportedLocales) {
                localeViewModel.sortLocales(it)
            }.observe(viewLifecycleOwner) {
                localeAdapter.submitList(it)
            }
        }

        // Production builds only offer the production set of locales
        val localeViewModel = viewModel
        // The value is set after the observer above is registered, and it is reset each time the
        // view is recreated.
        when (localeViewModel.endpointProvider.environment) {
            Environment.PROD -> localeViewModel.supportedLocales.value = LocaleLists.PRODUCTION
            else -> localeViewModel.supportedLocales.value = LocaleLists.NON_PRODUCTION
        }

        binding.viewModel = viewModel
        // The layout's bound LiveData expressions update the views only while this owner is
        // active.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // repeatOnLifecycle starts collection each time the view reaches STARTED and cancels it on
        // stop, so events are not handled while the view is in the background.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectEvents()
            }
        }
    }

    private suspend fun collectEvents() {
        // collect suspends until repeatOnLifecycle cancels it, and each event goes to a collector
        // that holds this fragment.
        viewModel.events.collect(LocaleEventCollector(this))
    }
}
