package de.dm.meindm.android

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.dm.DiContainer
import app.tenant.TenantManager
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The JS side's part, from the command line (README): starts the app as AppStart does (main screen,
 * tenant 100), then calls -Drn.method of the registered module -Drn.module with -Drn.args (a JSON
 * array) and prints what it resolves, rejects, calls back or emits. Without rn.module it lists the
 * registered modules and their @ReactMethods.
 */
@RunWith(AndroidJUnit4::class)
@Config(shadows = [ShadowArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
class ReactNativeDriver {
    @Test
    fun run() {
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
        val seen = js.call(module, method, System.getProperty("rn.args") ?: "[]", (System.getProperty("rn.wait") ?: "5000").toLong())
        seen.ifEmpty { listOf("(no answer)") }.forEach { println("   $it") }
    }
}
