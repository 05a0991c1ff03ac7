package de.dm.meindm.android

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration
import standin.BackendServer

/**
 * The JS side's part, from the command line (README): starts the app as AppStart does (main screen,
 * tenant 100), then calls -Drn.method of the registered module -Drn.module with -Drn.args (a JSON
 * array) and prints what it resolves, rejects, calls back or emits. Without rn.module it lists the
 * registered modules and their @ReactMethods.
 */
@RunWith(AndroidJUnit4::class)
@Config(shadows = [ShadowArguments::class, ShadowReadableNativeMap::class, ShadowWritableNativeMap::class], instrumentedPackages = ["com.facebook.react.bridge"])
class ReactNativeDriver {
    /** Runs against the backend and sign-in stand-ins (stubs/standin), as AppStart does. */
    @Test
    fun run(): Unit = BackendServer().start().use {
        storeTenant(System.getProperty("start.tenant") ?: "100")
        val start = Robolectric.buildActivity(StartActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val js = JsSide(ApplicationProvider.getApplicationContext()).apply { resume(main) }
        val module = System.getProperty("rn.module")
        if (module.isNullOrBlank()) {
            js.modules.forEach { m ->
                val methods = m.javaClass.methods.filter { it.isAnnotationPresent(com.facebook.react.bridge.ReactMethod::class.java) }
                println("${m.name}: ${methods.map { it.name }.sorted().joinToString()}")
            }
            return
        }
        val method = System.getProperty("rn.method") ?: error("-Drn.method=<name> is missing")
        println("== $module.$method(${System.getProperty("rn.args") ?: "[]"})")
        // -Drn.consent=accept|deny: the consent banner's answer before the call, as a person gives it (Dynamic Yield waits for one).
        System.getProperty("rn.consent")?.takeIf { it.isNotBlank() }?.let { answer ->
            awaitMain { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
                .getButton(if (answer == "accept") DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE).performClick()
        }
        // The app settles as in AppStart, before the call (the start's own events are not the call's) and after it (what the
        // app emits a moment later, e.g. a variant change after an A/B test link).
        val settle = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); Thread.sleep(500); shadowOf(Looper.getMainLooper()).idle() }
        settle()
        val before = js.seen.size
        js.call(module, method, System.getProperty("rn.args") ?: "[]", (System.getProperty("rn.wait") ?: "5000").toLong())
        settle()
        js.seen.drop(before).ifEmpty { listOf("(no answer)") }.forEach { println("   $it") }
    }
}
