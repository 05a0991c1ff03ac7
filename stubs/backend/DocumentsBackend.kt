// Stand-in for the backend's document downloads (the PDFs that the React Native screens open
// through the PDFModule, e.g. receipts and invoices): GET /<country>/documents/<name>.pdf answers a
// one-page PDF whose page shows <name>, for the signed-in customer only (the bearer token must be
// one the sign-in stand-in accepts: 401 otherwise); any other path is 404. Every request is
// counted in [downloads]. Mounted by standin/BackendServer.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import com.sun.net.httpserver.HttpServer
import java.util.concurrent.atomic.AtomicInteger

class DocumentsBackend(private val acceptsToken: (String) -> Boolean) : HttpHandler {

    val downloads = AtomicInteger()

    fun mount(server: HttpServer, countries: List<String> = CouponsBackend.COUNTRIES) {
        countries.forEach { server.createContext("/$it/documents/", this) }
    }

    override fun handle(exchange: HttpExchange) = exchange.use {
        downloads.incrementAndGet()
        val token = it.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        val name = it.requestURI.path.substringAfterLast('/')
        when {
            token == null || !acceptsToken(token) -> it.sendResponseHeaders(401, -1)
            it.requestMethod != "GET" || !name.endsWith(".pdf") -> it.sendResponseHeaders(404, -1)
            else -> {
                val bytes = pdf(name.removeSuffix(".pdf"))
                it.responseHeaders.add("Content-Type", "application/pdf")
                it.sendResponseHeaders(200, bytes.size.toLong())
                it.responseBody.write(bytes)
            }
        }
    }

    companion object {
        /** A one-page PDF 1.4 document with [title] on its page (objects, xref table and trailer). */
        fun pdf(title: String): ByteArray {
            val text = title.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
            val content = "BT /F1 24 Tf 72 720 Td ($text) Tj ET"
            val objects = listOf(
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length ${content.length} >>\nstream\n$content\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            )
            val out = StringBuilder("%PDF-1.4\n")
            val offsets = objects.mapIndexed { i, body -> out.length.also { out.append("${i + 1} 0 obj\n$body\nendobj\n") } }
            val xref = out.length
            out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
            offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
            out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
            return out.toString().toByteArray(Charsets.ISO_8859_1)
        }
    }
}
