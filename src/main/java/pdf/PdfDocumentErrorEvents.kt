package pdf

import errors.ErrorEvent
import kotlinx.coroutines.channels.Channel

/** The PDF download's and viewer's errors for whoever shows them; the latest one waits until it is read. */
internal class PdfDocumentErrorEvents {
    val channel = Channel<ErrorEvent>(Channel.CONFLATED)
}
