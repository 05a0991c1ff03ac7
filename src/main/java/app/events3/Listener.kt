package app.events3

/** Told by a [CallbackDispatcher] when its props changed. */
interface Listener {
    fun onPropsChanged()
}
