package app.navigation2

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * Configures the navigation argument so that its type is [NavType.StringType].
 */
internal class StringArgumentTypeSetter : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        // Only the type is set; the builder's other settings are left unchanged.
        builder.type = NavType.StringType
    }
}
