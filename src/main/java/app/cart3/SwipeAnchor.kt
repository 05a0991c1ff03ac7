package app.cart3

/** The two resting places of a cart row's swipe: closed, or slid open over its delete button. */
enum class SwipeAnchor { Center, End }
