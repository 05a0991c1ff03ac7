package de.dm.meindm.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.dm.DiContainer
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.tenant.TenantManager
import java.io.File
import java.time.Duration
import javax.xml.parsers.DocumentBuilderFactory
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.w3c.dom.Element
import standin.BackendServer

/**
 * The README's start command: does the host's part of Android and prints each screen.
 * mvn -B -ntp -q test -Dtest=AppStart [-Dstart.uri=<uri>] [-Dstart.activity=fully.qualified.Activity]
 *     [-Dstart.tenant=<tenant>]  (a later start: this tenant is stored before the launch)
 *     [-Dstart.killswitch=<NONE|INFO|BLOCK>]  (the kill switch level the backend stand-in serves)
 * Excluded from the normal test run (pom.xml).
 */
@RunWith(AndroidJUnit4::class)
class AppStart {
    /** An activity on the back stack, with the intent and request code it was started with. */
    private class Screen(val activity: Activity, val intent: Intent, val requestCode: Int)

    private val context = RuntimeEnvironment.getApplication()
    private val stack = ArrayDeque<Screen>()

    /** Runs the app against the backend and sign-in stand-in (stubs/standin) on port 18080. */
    @Test
    fun start() = BackendServer().start().use { server ->
        server.killSwitchLevel = System.getProperty("start.killswitch")?.takeIf { it.isNotBlank() }
        System.getProperty("start.maintenance")?.takeIf { it.isNotBlank() }?.let { text -> backend.MaintenanceBackend.countries.forEach { backend.MaintenanceBackend.publish(it, text) } }
        run()
    }

    private fun run() {
        shadowOf(context).checkActivities(true) // as a device: only the manifest's activities start
        System.getProperty("start.tenant")?.takeIf { it.isNotBlank() }?.let { tenant ->
            storeTenant(tenant)
        }
        val uri = System.getProperty("start.uri")?.takeIf { it.isNotBlank() }
        val name = System.getProperty("start.activity")?.takeIf { it.isNotBlank() } ?: launcher()
        if (name == null) {
            println("AppStart: error: no MAIN/LAUNCHER activity in src/main/AndroidManifest.xml")
            return
        }
        val intent = if (uri != null) Intent(Intent.ACTION_VIEW, Uri.parse(uri)) else Intent(Intent.ACTION_MAIN)
        if (!open(intent.setClassName(context, name), -1)) return
        for (screen in 2..10) { // follow the app for at most 10 screens
            val top = stack.last()
            val next = shadowOf(top.activity).nextStartedActivityForResult
            shadowOf(top.activity).clearNextStartedActivities()
            if (next != null) {
                val cls = next.intent.component?.className
                    ?: context.packageManager.resolveActivity(next.intent, 0)?.activityInfo?.name
                if (cls == null) {
                    println("-> started ${next.intent}, not an activity of this app")
                    return
                }
                if (top.activity.isFinishing) stack.removeLast() // e.g. a splash screen that moved on
                if (!open(next.intent.setClassName(context, cls), next.requestCode)) return
            } else if (top.activity.isFinishing && stack.size > 1) {
                stack.removeLast()
                val caller = stack.last()
                if (top.requestCode >= 0) {
                    val result = shadowOf(top.activity)
                    shadowOf(caller.activity).receiveResult(top.intent, result.resultCode, result.resultIntent)
                }
                show(caller.activity)
            } else {
                return
            }
        }
    }

    /** The manifest's activity with the MAIN/LAUNCHER intent filter, a leading "." resolved against the package. */
    private fun launcher(): String? {
        val manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(File("src/main/AndroidManifest.xml")).documentElement
        val activity = elements(manifest, "activity").firstOrNull { activity ->
            elements(activity, "intent-filter").any {
                Intent.ACTION_MAIN in names(it, "action") && Intent.CATEGORY_LAUNCHER in names(it, "category")
            }
        } ?: return null
        val name = activity.getAttribute("android:name")
        return if (name.startsWith(".")) manifest.getAttribute("package") + name else name
    }

    private fun elements(parent: Element, tag: String): List<Element> =
        parent.getElementsByTagName(tag).let { nodes -> (0 until nodes.length).map { nodes.item(it) as Element } }

    private fun names(parent: Element, tag: String) = elements(parent, tag).map { it.getAttribute("android:name") }

    /** Builds the activity the intent names, like Android would, and shows it; false if it is not in the build. */
    private fun open(intent: Intent, requestCode: Int): Boolean {
        val name = intent.component!!.className
        val cls = try {
            Class.forName(name).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            println("AppStart: error: activity class $name not found (not in the build? see android/excluded.txt)")
            return false
        }
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        stack.addLast(Screen(activity, intent, requestCode))
        show(activity)
        return true
    }

    private fun show(activity: Activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the screen settles (delayed work, e.g. deep-link navigation)
        println("== ${activity.javaClass.name}")
        ScreenTexts.of(activity).forEach { println("   $it") }
        // The selected tab is shown by its highlight, not a text of its own.
        activity.window.decorView.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)?.let { tabs ->
            tabs.menu.findItem(tabs.selectedItemId)?.let { println("   [selected tab] ${it.title}") }
        }
        // Dialogs are windows of their own (e.g. the kill switch dialogs): each one on screen.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog ->
            println("   [dialog]")
            ScreenTexts.of(dialog.window!!.decorView).forEach { println("   $it") }
        }
    }
}
