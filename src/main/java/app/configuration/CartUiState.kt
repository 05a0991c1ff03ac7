package app.configuration

/** The app's look, from the stored theme key; app/theme/ThemeManager maps each to a style. */
enum class CartUiState { PINK, LIGHT, CLASSIC }
