/*
 * Shows a login info dialog in front of a Galdalio show and swaps itself for a GaldalioFragment
 * once the account is logged in. onCreate resets the player through the shared state handler and
 * sets its openFlow to true. Each onResume checks the login state and, if the user is logged in,
 * replaces the container with the show. onStart registers and enables the back-press callback, and
 * onStop disables and removes it.
 */
package app.galdalio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.account2.AccountRepository
import app.account2.LoginState
import app.config.dm.DiProperty
import de.dm.meindm.android.R
import de.dm.meindm.android.galdalio.GaldalioPipController
import de.dm.meindm.android.galdalio.GaldalioStateHandler

class GaldalioShowFragment : Fragment() {

    internal val galdalioStateHandler by DiProperty<GaldalioStateHandler>()
    private val customerAccountService by DiProperty<AccountRepository>()

    /**
     * Both arguments are read lazily from requireArguments(), so the arguments must be set before
     * first access. A missing containerId reads as 0, which is getInt's default.
     */
    private val containerId by lazy { requireArguments().getInt("containerId") }
    private val showId by lazy { requireArguments().getString("showId") }
    private val backPressedCallback = GaldalioPipController(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        galdalioStateHandler.resetPlayer()
        galdalioStateHandler.openFlow.value = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Closing the dialog hands off to the activity's back handling. remember keeps one
                // LoginRedirect per fragment across recompositions.
                LoginInfoDialog(
                    openLoginPage = remember(this@GaldalioShowFragment) { LoginRedirect(this@GaldalioShowFragment) },
                    headline = stringResource(R.string.galdalio_login_info_dialog_headline),
                    message = stringResource(R.string.galdalio_login_info_dialog_message),
                    icon = R.drawable.person,
                    onClose = { requireActivity().onBackPressed() },
                    closeButtonLabel = stringResource(R.string.btn_back),
                    confirmButtonLabel = stringResource(R.string.galdalio_login_info_dialog_confirm_button),
                    color = colorResource(id = R.color.color_galdalio_login_info_dialog_translucent),
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This check runs on every resume. When the user comes back from the login page the dialog
        // opened, the swap happens if they are now logged in; otherwise the dialog stays.
        if (customerAccountService.loginState != LoginState.LOGGED_IN) return

        // Replaces whatever occupies containerId in the activity's fragment manager and passes
        // showId on. showId may be null if that argument was absent.
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(containerId, GaldalioFragment().apply {
                arguments = bundleOf("showId" to showId)
            })
            .commit()
    }

    override fun onStart() {
        super.onStart()

        // The callback is registered with this fragment as lifecycle owner and enabled on each
        // start, because onStop disables and removes it.
        requireActivity().onBackPressedDispatcher
            .addCallback(this, backPressedCallback)
            .also { backPressedCallback.isEnabled = true }
    }

    override fun onStop() {
        super.onStop()
        backPressedCallback.isEnabled = false
        backPressedCallback.remove()
    }

    companion object
}
