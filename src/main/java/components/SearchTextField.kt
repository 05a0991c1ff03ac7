package components

import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/** A search field with a hint and leading/trailing icons (the store locator's store search). */
@Composable
fun SearchTextField(
    value: String,
    onValueChange: (String) -> Unit,
    textStyle: TextStyle,
    modifier: Modifier,
    isError: Boolean,
    singleLine: Boolean,
    placeholder: @Composable () -> Unit,
    leadingIcon: @Composable () -> Unit,
    trailingIcon: @Composable () -> Unit,
) = OutlinedTextField(
    value, onValueChange, modifier, textStyle = textStyle, placeholder = placeholder, leadingIcon = leadingIcon,
    trailingIcon = trailingIcon, isError = isError, singleLine = singleLine,
)
