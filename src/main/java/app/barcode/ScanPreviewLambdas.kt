/*
 * Holds four fixed composable lambdas that only draw label text, three for button rows and one
 * plain; as object properties they are created once and the same instances are reused everywhere.
 */
package app.barcode

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ScanPreviewLambdas {
    val fakeScanButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "Fake-scan product")
    }

    val fakeInvalidButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "Fake-scan invalid product")
    }

    val pdsErrorButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "Fake-scan for PDS error")
    }

    val bffInstanceContent: @Composable () -> Unit = {
        Text(text = "BFF instance e.g.: fix-cve-4rj719")
    }
}
