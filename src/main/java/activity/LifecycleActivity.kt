package activity

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/** The base of the app's own activities. */
open class LifecycleActivity : AppCompatActivity() {
    /** The screen's toolbar while it shows one (React Native's Toolbar module sets its title). */
    open fun getToolbarView(): Toolbar? = null
}

/** Shows [title] in the toolbar. */
fun Toolbar.setToolbarTitle(title: String) {
    this.title = title
}
