package app.strings

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** The string resource [id] in the current locale. */
@Composable
fun localizedString(@StringRes id: Int): String = stringResource(id)

/** The string resource [id] formatted with [args]. */
@Composable
fun formattedString(@StringRes id: Int, vararg args: Any): String = stringResource(id, *args)
