/*
 * Renders status, data and headers as JSON text with success always true. Data is inserted
 * unquoted, so it must already be valid JSON.
 */
package zenvolio

import io.ktor.http.Headers
import org.json.JSONObject

class Response(val code: Int, val data: String, val headers: Headers) {
    override fun toString(): String {
        val responseHeaders = JSONObject()
        headers.names().forEach { responseHeaders.put(it, headers[it].orEmpty()) }

        return """{"code": $code, "success": true, "data": $data, "errorMessage": "", "headers": $responseHeaders}"""
    }
}
