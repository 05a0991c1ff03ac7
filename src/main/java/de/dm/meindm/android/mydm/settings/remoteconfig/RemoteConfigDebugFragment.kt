/*
 * Debug screen for viewing and editing remote configuration values. onCreateView binds a
 * RemoteConfigDebugViewModel and attaches save and reset listeners that receive this fragment and
 * the binding. It fills configText with the injected RemoteConfigService's current config as text,
 * then adds one control to remoteConfigContainer for each entry of AbTestFeature.ALL. Switch
 * features get a SwitchMaterial; text, number, choice and date features all get an outlined text
 * field from addRemoteConfigItem. Every control observes its feature's LiveData with
 * viewLifecycleOwner, so its observer is removed when the view is destroyed.
 */
package de.dm.meindm.android.mydm.settings.remoteconfig

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import bindings.FragmentRemoteConfigDebugBinding
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import de.dm.meindm.android.R
import app.config.dm.DiProperty as Injected
import remoteconfig.AbTestFeature
import remoteconfig.RemoteConfigService
import remoteconfigdebug.LiveDataObserver
import remoteconfigdebug.RemoteConfigDebugViewModel
import remoteconfigdebug.ResetClickListener
import remoteconfigdebug.SaveClickListener
import remoteconfigdebug.SwitchObserver
import remoteconfigdebug.TextObserver

class RemoteConfigDebugFragment : Fragment() {
    private val viewModel: RemoteConfigDebugViewModel by viewModels()
    private val remoteConfigService: RemoteConfigService by Injected(RemoteConfigService::class)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentRemoteConfigDebugBinding.inflate(inflater, container, false)
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        binding.lifecycleOwner= viewLifecycleOwner
        binding.vm = viewModel

        binding.saveButton.setOnClickListener(SaveClickListener(this, binding))
        binding.resetButton.setOnClickListener(ResetClickListener(this, binding))
        // The config text is read only when the view is created; this line does not refresh it
        // afterwards.
        binding.configText.setText(remoteConfigService.currentConfig().asText())
        val container = binding.remoteConfigContainer
        // Controls are added in the order of ALL, so that order is the order on screen; for
        // example, a Switch listed first appears above every text field.
        AbTestFeature.ALL.forEach { feature ->
            when (feature) {
                is AbTestFeature.Switch -> {
                    val switch = SwitchMaterial(requireContext())
                    switch.text = feature.label
                    // The provider is invoked once per control, and that same LiveData instance is
                    // passed both to observe and to the LiveDataObserver wrapper.
                    val liveData = feature.liveDataProvider.invoke()
                    // Using viewLifecycleOwner instead of the fragment means that when the view is
                    // recreated, the old observers are dropped rather than stacked up.
                    liveData.observe(viewLifecycleOwner, LiveDataObserver(SwitchObserver(switch, feature, this), liveData))
                    switch.setTextAppearance(R.style.ClickableSettingsItem)
                    switch.layoutParams = createLayoutParams()
                    container.addView(switch)
                }
                is AbTestFeature.TextInput -> {
                    addRemoteConfigItem(container, feature)
                }
                is AbTestFeature.Number -> {
                    addRemoteConfigItem(container, feature)
                }
                is AbTestFeature.Choice -> {
                    addRemoteConfigItem(container, feature)
                }
                is AbTestFeature.Date -> {
                    addRemoteConfigItem(container, feature)
                }
            }
        }
        return binding.root
    }

    /**
     * Each call creates a new params object, so no two views share one. The bottom margin is
     * spacing_normal converted to pixels and truncated by toInt; for example, 16.8 becomes 16.
     */
    private fun createLayoutParams(): ViewGroup.MarginLayoutParams {
        val layoutParams = ViewGroup.MarginLayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.bottomMargin = resources.getDimension(R.dimen.spacing_normal).toInt()
        return layoutParams
    }

    /**
     * Generic over the feature's two type parameters, so the Text, Number, Choice and Date
     * branches above all use this one method.
     */
    fun <T, U> addRemoteConfigItem(
        container: LinearLayout,
            feature: AbTestFeature<T, U>
    ) {
        val textInputLayout = TextInputLayout(requireContext())
        textInputLayout.layoutParams = createLayoutParams()
        val editText = TextInputEditText(requireContext())
        val liveData = feature.liveDataProvider.invoke()

        liveData.observe(viewLifecycleOwner, LiveDataObserver(TextObserver(feature, editText, liveData, this), liveData))
        editText.setTextAppearance(R.style.ClickableSettingsItem)
        // Match-parent in both directions, so the edit text fills its TextInputLayout.
        editText.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        // Every feature kind passed here gets the same text keyboard with capitalised words,
        // including Number and Date.
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        textInputLayout.hint = feature.label
        textInputLayout.setHintTextColor(
            AppCompatResources.getColorStateList(
                requireContext(),
                R.color.dm_blue_50
            )
        )
        textInputLayout.boxBackgroundMode = TextInputLayout.BOX_BACKGROUND_OUTLINE
        // The values are in pixels, not dp, so the corner radius looks smaller on screens with
        // higher density.
        textInputLayout.setBoxCornerRadii(5f, 5f, 5f, 5f)
        // The edit text must be inside the TextInputLayout for the hint and outlined box to apply
        // to it; only then is the layout added to the container.
        textInputLayout.addView(editText)
        container.addView(textInputLayout)
    }
}
