package activity

import androidx.appcompat.app.AppCompatActivity

/** The base of the app's own activities. */
open class LifecycleActivity : AppCompatActivity()
