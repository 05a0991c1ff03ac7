/*
 * Runs a DeepLinkNavigator for the given Int, list and optional Bundle in a coroutine on
 * MainActivity's lifecycleScope, so the work is cancelled when that lifecycle ends.
 */
package de.dm.meindm.android

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.main.DeepLinkNavigator
import kotlinx.coroutines.launch

internal class TabNavigationReference(receiver: MainActivity) :
    Function3<Int?, List<Int>, Bundle?, Unit> {
    private val receiver = receiver

    override fun invoke(p1: Int?, p2: List<Int>, p3: Bundle?) {
        receiver.lifecycleScope.launch {
            DeepLinkNavigator(p3, receiver, p1, p2).navigate()
        }
    }
}
