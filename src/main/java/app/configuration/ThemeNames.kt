/*
 * Maps each CartUiState value to its lowercase theme name string.
 */
package app.configuration

object ThemeNames {
    fun themeName(input: CartUiState): String = when (input) {
        CartUiState.LIGHT -> "light"
        CartUiState.CLASSIC -> "classic"
        CartUiState.PINK -> "pink"
    }

}
