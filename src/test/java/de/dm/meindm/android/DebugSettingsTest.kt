package de.dm.meindm.android

import android.content.Intent
import android.view.ViewGroup
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.dm.DiContainer
import app.debugsettings.DebugSettingsViewModel
import app.debugsettings.ScreenContent
import app.auth2.AccessTokenKillAction
import app.debug.ui.DebugSettingsBottomSheet
import android.os.Bundle
import android.os.Looper
import android.view.View
import java.time.Duration
import de.dm.meindm.android.feature.customerengagement.CustomerEngagementDebugActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The debug settings screen (app/debugsettings ScreenContent with DebugSettingsViewModel). Its
 * host, the My dm screen's debug panel (MyDmFragment, outside PROD), is not in this build yet: the
 * test shows the screen on the main screen as that panel does (ComposableStateContent).
 */
@RunWith(AndroidJUnit4::class)
class DebugSettingsTest {
    @get:Rule
    val standIns = StandIns()
    private val backend get() = standIns.backend

    private lateinit var main: MainActivity

    private fun showDebugSettings(): ViewRootForTest {
        main = startWith()
        val viewModel = ViewModelProvider(main)[DebugSettingsViewModel::class.java]
        val panel = ComposeView(main).apply {
            setContent { ScreenContent(SnackbarHostState(), viewModel.uiState.collectAsState().value, viewModel, Modifier) }
        }
        main.addContentView(panel, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return awaitMain { panel.getChildAt(0) as ViewRootForTest? }
    }

    private fun click(root: ViewRootForTest, text: String) {
        val node = awaitMain { find(root.semanticsOwner.unmergedRootSemanticsNode) { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true } }
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun find(node: SemanticsNode, match: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (match(node)) node else node.children.firstNotNullOfOrNull { find(it, match) }

    /** The button starts the variant-override screen (OpenCustomerEngagementAction). */
    @Test
    fun customerEngagementButtonOpensTheVariantOverrideScreen() {
        click(showDebugSettings(), "Customer engagement variants")
        val started = shadowOf(main).nextStartedActivity
        assertEquals(CustomerEngagementDebugActivity::class.java.name, started.component?.className)
        val overrides = Robolectric.buildActivity(CustomerEngagementDebugActivity::class.java, started).setup().get()
        awaitMain { ScreenTexts.of(overrides).takeIf { "Clear overrides" in it } }
    }

    /**
     * The debug bottom sheet, opened for the kill switch event as the My dm screen
     * opens it, stores an INFO kill switch; the main screen shows it and the sheet closes.
     */
    @Test
    fun bottomSheetSetsTheKillSwitch() {
        showDebugSettings()
        val sheet = DebugSettingsBottomSheet().apply {
            arguments = Bundle().apply { putString(DebugSettingsBottomSheet.DEBUG_SETTINGS_EVENT_TYPE, "KILL_SWITCH") }
        }
        sheet.show(main.supportFragmentManager, null)
        val root = awaitMain { sheet.dialog?.window?.decorView?.let { find(it) } }
        click(root, "Kill switch: INFO")
        awaitMain { main.supportFragmentManager.findFragmentByTag("INFO_KILL_SWITCH_FRAGMENT") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        awaitMain { sheet.dialog?.isShowing?.takeIf { !it } ?: true }
    }

    /** The sheet's token kill needs a signed-in customer: without one it only says so. */
    @Test
    fun tokenKillWithoutSignedInCustomerOnlySaysSo() {
        showDebugSettings()
        AccessTokenKillAction(ViewModelProvider(main)[DebugSettingsViewModel::class.java], main).invoke()
        assertEquals("No user logged in", ShadowToast.getTextOfLatestToast())
    }

    private fun find(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
}
