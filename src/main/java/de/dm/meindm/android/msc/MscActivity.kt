/*
 * Hosts a Compose screen that gates a store flow on login and store selection. Logged-out users
 * see a login prompt, logged-in users pick from a fixed store list, and once a store is chosen the
 * close dialog is rendered. Compose state holders are created inside setContent and kept in
 * lateinit fields, so onResume and onBackPressed can read and change them. Two coroutines started
 * in onCreate send the partner id to the view model and collect its results, finishing the
 * activity on logout or a confirmed close.
 */
package de.dm.meindm.android.msc

import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import de.dm.meindm.android.R
import app.account2.AccountRepository
import app.config.dm.DiContainer as InjectionHolder
import kotlinx.coroutines.launch
import mscui.CloseDialog
import mscui.LoginRequiredContent
import mscui.MscEvent
import mscui.MscResult
import mscui.MscStoreInfo
import mscui.MscViewModel
import mscui.StoreSelectionContent

class MscActivity : ComponentActivity() {

  private val customerAccountService by InjectionHolder.di<AccountRepository>()

  private val viewModel: MscViewModel by viewModels()

  /**
   * Taken from the launching intent's extra, so it stays null when the extra is absent; it is
   * passed along with every close request.
   */
  var ucControllerId: String? = null

  /**
   * These lateinit fields are assigned only during the first composition, so reading them before
   * setContent has composed throws UninitializedPropertyAccessException.
   */
  lateinit var isUserLoggedInState: MutableState<Boolean>
  lateinit var isStoreSelected: MutableState<Boolean>

  lateinit var showCloseMscDialog: MutableState<Boolean>
  lateinit var snackbarHostState: SnackbarHostState

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    ucControllerId = intent.getStringExtra("ARG_UC_CONTROLLER_ID")

    val window = window
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      WindowCompat.setDecorFitsSystemWindows(window, false)
    } else {
      @Suppress("DEPRECATION")
      WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    // Separate launches keep the config call and the result collection from waiting on each other;
    // both are cancelled when the lifecycle is destroyed.
    lifecycleScope.launch { emitConfig() }
    lifecycleScope.launch { collectResults() }

    setContent {
      // The remembered value is set once, then refreshed by onResume and by the login prompt's
      // retry callback.
      isUserLoggedInState = remember { mutableStateOf(customerAccountService.isUserLoggedIn()) }
      showCloseMscDialog = remember { mutableStateOf(false) }

      snackbarHostState = remember { SnackbarHostState() }
      // Derived from the view model, so a store that the view model already holds skips the
      // selection list when the content is built again.
      isStoreSelected = remember { mutableStateOf(viewModel.mscStoreInfo != null) }
      val systemUiController = rememberSystemUiController()

      if (isUserLoggedInState.value) {

        if (isStoreSelected.value) {
          // SideEffect runs after every successful composition of this branch, keeping the status
          // bar transparent with light icons.
          SideEffect {
            systemUiController.setStatusBarColor(Color.Transparent, darkIcons = false)
          }

          Box(
            modifier = Modifier.navigationBarsPadding()
          ) {
            CloseDialog(
              showCloseMscDialog,
              {
                // The confirm callback only sends the request; the activity finishes later, when
                // the view model emits OnMscCloseConfirmed to collectResults.
                viewModel.handle(
                  MscEvent.OnMscCloseRequested(
                    ucControllerId,
                    this@MscActivity
                  )
                )
              },
              { showCloseMscDialog.value = false },
              { showCloseMscDialog.value = false },
              snackbarHostState
            )
          }

        } else {
          Box(
            modifier = Modifier.systemBarsPadding()
          ) {
            // fixed list of stores offered for selection
            StoreSelectionContent(
              listOf(
                MscStoreInfo("Lindenallee 12", "915"),
                MscStoreInfo("Am Marktplatz 3", "185")
              )
            ) { mscStoreInfo: MscStoreInfo ->
              isStoreSelected.value = true
              // The flag is flipped before the event is handled, so the next recomposition
              // switches to the dialog branch at once.
              viewModel.handle(MscEvent.OnMscStoreSelected(mscStoreInfo))
            }
          }
        }
      } else { // user not logged in
        Box(
          modifier = Modifier.systemBarsPadding()
        ) {
          // The first callback rechecks the login status, and the second closes the screen.
          LoginRequiredContent(
            { isUserLoggedInState.value = customerAccountService.isUserLoggedIn() },
            { finish() }
          )
        }
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // the state only exists once the content has been composed
    if (this::isUserLoggedInState.isInitialized) {
      isUserLoggedInState.value = customerAccountService.isUserLoggedIn()
    }
  }

  override fun onBackPressed() {
    // Back opens the close dialog only when a store is selected; in both other states it finishes
    // at once.
    if (isUserLoggedInState.value && isStoreSelected.value) {
      showCloseMscDialog.value = true
    } else {
      finish()
    }
  }

  private suspend fun emitConfig() {
    viewModel.handle(MscEvent.OnInitialConfigAvailable(getString(R.string.dm_partner_id)))
  }

  /**
   * collect suspends for as long as the lifecycle scope lives, and results other than these two
   * are ignored.
   */
  private suspend fun collectResults() = viewModel.results.collect {

    when (it) {
      is MscResult.InvalidateLoginTokenThenLogoutUser -> handleLogoutUser()
      is MscResult.OnMscCloseConfirmed -> handleMscClosed()
      else -> {
      }
    }
  }

  private fun handleLogoutUser() {
    finish()
  }

  private fun handleMscClosed() {
    finish()
  }

  companion object

}
