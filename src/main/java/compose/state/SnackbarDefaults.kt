/*
 * Provides the snackbar renderer that colors each snackbar's container from the style carried in
 * its visuals.
 */
package compose.state

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

object SnackbarDefaults {

    val defaultSnackbarStyle: @Composable (SnackbarData) -> Unit = @Composable { data ->
        val visual = data.visuals
        // Only SnackbarVisualsWithColor carries a style. Other visuals, such as those from a plain
        // showSnackbar(String), fall back to the default state's labelRes.
        val containerColor = colorResource(
            if (visual is SnackbarVisualsWithColor) visual.snackbarStyle.labelRes
            else ResultState.DefaultState.instance.labelRes
        )
        Snackbar(
            snackbarData = data,
            containerColor = containerColor
        )
    }

}
