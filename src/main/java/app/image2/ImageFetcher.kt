package app.image2

import java.net.HttpURLConnection
import java.net.URL

class ImageFetcher : ImageLoader {

    override fun fetch(imageUrl: String): ImageResponse {
        var connection: HttpURLConnection? = null

        return try {
            val url = URL(imageUrl)
            connection = (url.openConnection() as HttpURLConnection).apply {
                requestMethod = "GET"
                // Only bounds reads; connecting has no timeout set here.
                readTimeout = 10_000  // Set the timeout to 10 seconds
            }

            connection.connect()  // Connect to the server
            val headerFields = connection.headerFields

            // Read the image data into a byte array
            val bytes = connection.inputStream.readBytes()
            ImageResponse(bytes, headerFields)
        }
        finally {
            // Wrapped so a failing cleanup does not replace the result or the original exception.
            runCatching { connection?.inputStream?.close() }  // Ensure the input stream is closed
            runCatching { connection?.disconnect() }          // Ensure the connection is disconnected
        }
    }

    companion object
}
