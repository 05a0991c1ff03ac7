package app.navigation3

/** Which content the Scan & Go modal bottom sheet shows; [destination] is its route in the sheet's graph. */
enum class ModalBottomSheetState(val destination: String) {
    None("emptyModalBottomSheet"),
    Checkout("checkout_route"),
    GtinEntry("other_route/gtin_entry"),
}
