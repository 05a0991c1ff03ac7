/*
 * Runs two stored callbacks in order, reading each MutableState's current lambda when invoked.
 */
package app.compose

import androidx.compose.runtime.MutableState

private class RunBothActions(
  private val firstAction: MutableState<() -> Unit>,
  private val secondAction: MutableState<() -> Unit>,
) {
  suspend operator fun invoke(): Unit {
    firstAction.value.invoke()
    secondAction.value.invoke()
  }
}
