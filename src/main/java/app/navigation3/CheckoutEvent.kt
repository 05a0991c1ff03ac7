package app.navigation3

/** A destination of the Scan & Go sheet's navigation graph (written from its implementations and callers). */
interface CheckoutEvent {
    val route: String
}
