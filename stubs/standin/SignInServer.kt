// Stand-in for the sign-in server (OpenID Connect, reached through AppAuth), served by
// BackendServer under /<country>/curity/: discovery document, authorization endpoint (no login
// page: it signs in [SignInServer.customer] and redirects back with a one-time code), token
// endpoint (authorization-code grant with PKCE, refresh-token grant; each refresh token works
// once), userinfo, and end-session (ends the session: its access and refresh tokens stop working).
// Tokens are JWTs signed with HS256 and a key made per server; the access token carries the
// customerId and roles claims the app reads.
package standin

import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

class SignInServer {

    /** A customer account of the sign-in server. */
    data class Customer(val email: String, val customerId: Long, val roles: List<String>)

    /** What an endpoint answers. */
    class Reply(val status: Int, val json: String? = null, val location: String? = null, val challenge: String? = null)

    private class Session(val id: String, val customer: Customer, val clientId: String) {
        @Volatile var active = true
    }

    private class Code(
        val session: Session, val redirectUri: String, val challenge: String?, val challengeMethod: String?,
        val nonce: String?, val issuer: String,
    )

    private class Access(val session: Session, @Volatile var expiresAt: Long)
    private class Refresh(val session: Session, val issuer: String)

    /** The customer whom the authorization endpoint signs in (the stand-in has no login page). */
    @Volatile
    var customer = Customer("customer@example.com", 1001L, listOf("ROLE_CUSTOMER"))

    /** Lifetime of an access token, in seconds. */
    @Volatile
    var accessTokenLifetime = 300L

    /** How many refresh-token grants succeeded. */
    val refreshGrants = AtomicInteger()

    private val random = SecureRandom()
    private val key = ByteArray(32).also { random.nextBytes(it) }
    private val codes = ConcurrentHashMap<String, Code>()
    private val accessTokens = ConcurrentHashMap<String, Access>()
    private val refreshTokens = ConcurrentHashMap<String, Refresh>()

    /** True for an access token this server issued, whose session is active and that has not expired. */
    fun acceptsAccessToken(token: String): Boolean {
        val access = accessTokens[token] ?: return false
        return access.session.active && access.expiresAt > now()
    }

    /** The customer of an access token this server accepts, else null. */
    fun customerOf(token: String): Customer? = accessTokens[token]?.takeIf { acceptsAccessToken(token) }?.session?.customer

    /** Lets every access token issued so far expire now (as if their lifetime had passed). */
    fun expireAccessTokens() = accessTokens.values.forEach { it.expiresAt = 0 }

    /** Answers a request to [base] (http://host/<country>/curity) + "/" + [path]. */
    fun handle(base: String, method: String, path: String, query: Map<String, String>, form: Map<String, String>, authorization: String?): Reply =
        when (path) {
            "discover/.well-known/openid-configuration" -> Reply(200, discovery(base).toString())
            "jwks" -> Reply(200, buildJsonObject { putJsonArray("keys") {} }.toString())
            "authorize" -> authorize("$base/discover", query)
            "token" -> if (method == "POST") token(form) else Reply(405)
            "userinfo" -> userinfo(authorization?.removePrefix("Bearer ")?.trim())
            "logout" -> endSession(query)
            else -> Reply(404)
        }

    private fun discovery(base: String): JsonObject = buildJsonObject {
        put("issuer", "$base/discover")
        put("authorization_endpoint", "$base/authorize")
        put("token_endpoint", "$base/token")
        put("userinfo_endpoint", "$base/userinfo")
        put("end_session_endpoint", "$base/logout")
        put("jwks_uri", "$base/jwks")
        putJsonArray("response_types_supported") { add(JsonPrimitive("code")) }
        putJsonArray("subject_types_supported") { add(JsonPrimitive("public")) }
        putJsonArray("id_token_signing_alg_values_supported") { add(JsonPrimitive("HS256")) }
        putJsonArray("grant_types_supported") {
            add(JsonPrimitive("authorization_code"))
            add(JsonPrimitive("refresh_token"))
        }
        putJsonArray("code_challenge_methods_supported") { add(JsonPrimitive("S256")) }
    }

    private fun authorize(issuer: String, query: Map<String, String>): Reply {
        val redirectUri = query["redirect_uri"]
        val clientId = query["client_id"]
        if (redirectUri.isNullOrBlank() || clientId.isNullOrBlank()) return error(400, "invalid_request")
        val state = query["state"]?.let { "&state=" + enc(it) } ?: ""
        if (query["response_type"] != "code") return Reply(302, location = "$redirectUri?error=unsupported_response_type$state")
        val code = newSecret()
        val session = Session(newSecret(), customer, clientId)
        codes[code] = Code(session, redirectUri, query["code_challenge"], query["code_challenge_method"], query["nonce"], issuer)
        val separator = if ('?' in redirectUri) '&' else '?'
        return Reply(302, location = "$redirectUri${separator}code=${enc(code)}$state")
    }

    private fun token(form: Map<String, String>): Reply = when (form["grant_type"]) {
        "authorization_code" -> {
            // A code works once, for the client and redirect URI it was issued to.
            val code = form["code"]?.let { codes.remove(it) } ?: return error(400, "invalid_grant")
            val verifierOk = when (code.challengeMethod) {
                null -> code.challenge == null
                "S256" -> form["code_verifier"]?.let { b64(MessageDigest.getInstance("SHA-256").digest(it.toByteArray())) } == code.challenge
                "plain" -> form["code_verifier"] == code.challenge
                else -> false
            }
            if (form["client_id"] != code.session.clientId || form["redirect_uri"] != code.redirectUri || !verifierOk) {
                error(400, "invalid_grant")
            } else {
                tokens(code.session, code.issuer, code.nonce)
            }
        }
        "refresh_token" -> {
            // A refresh token works once, and only while its session is active.
            val refresh = form["refresh_token"]?.let { refreshTokens.remove(it) }
            if (refresh == null || !refresh.session.active) {
                error(400, "invalid_grant")
            } else {
                refreshGrants.incrementAndGet()
                tokens(refresh.session, refresh.issuer, null)
            }
        }
        else -> error(400, "unsupported_grant_type")
    }

    private fun tokens(session: Session, issuer: String, nonce: String?): Reply {
        val now = now()
        val customer = session.customer
        val accessToken = jwt(buildJsonObject {
            put("iss", issuer); put("sub", customer.customerId.toString()); put("sid", session.id)
            put("jti", newSecret()); put("iat", now); put("exp", now + accessTokenLifetime)
            put("username", customer.email); put("customerId", customer.customerId)
            putJsonArray("roles") { customer.roles.forEach { add(JsonPrimitive(it)) } }
        })
        val idToken = jwt(buildJsonObject {
            put("iss", issuer); put("sub", customer.customerId.toString()); put("sid", session.id)
            putJsonArray("aud") { add(JsonPrimitive(session.clientId)) }
            put("iat", now); put("exp", now + 3600); put("email", customer.email)
            nonce?.let { put("nonce", it) }
        })
        val refreshToken = newSecret()
        accessTokens[accessToken] = Access(session, now + accessTokenLifetime)
        refreshTokens[refreshToken] = Refresh(session, issuer)
        return Reply(200, buildJsonObject {
            put("access_token", accessToken); put("token_type", "Bearer"); put("expires_in", accessTokenLifetime)
            put("refresh_token", refreshToken); put("id_token", idToken); put("scope", "openid customerId roles email")
        }.toString())
    }

    private fun userinfo(token: String?): Reply {
        val access = token?.let { accessTokens[it] }
        if (token == null || access == null || !acceptsAccessToken(token)) {
            return Reply(401, buildJsonObject { put("error", "invalid_token") }.toString(), challenge = "Bearer error=\"invalid_token\"")
        }
        val customer = access.session.customer
        return Reply(200, buildJsonObject {
            put("sub", customer.customerId.toString()); put("email", customer.email); put("customerId", customer.customerId)
        }.toString())
    }

    private fun endSession(query: Map<String, String>): Reply {
        // The ID token names the session; ending it stops its access and refresh tokens.
        val sessionId = query["id_token_hint"]?.let { claim(it, "sid") } ?: return error(400, "invalid_request")
        val ended = (accessTokens.values.map { it.session } + refreshTokens.values.map { it.session })
            .filter { it.id == sessionId }
        ended.forEach { it.active = false }
        accessTokens.values.removeIf { it.session.id == sessionId }
        refreshTokens.values.removeIf { it.session.id == sessionId }
        val back = query["post_logout_redirect_uri"]
        return if (back != null) Reply(302, location = back) else Reply(200, buildJsonObject { put("ended", ended.isNotEmpty()) }.toString())
    }

    /** Whether [token] is an ID token this server signed (for the nonce token stand-in, backend/ObvoTroBackend). */
    fun acceptsIdToken(token: String): Boolean = claim(token, "sid") != null

    /** A claim of a JWT this server signed; null when the signature does not match. */
    private fun claim(token: String, name: String): String? {
        val parts = token.split('.')
        if (parts.size != 3 || sign("${parts[0]}.${parts[1]}") != parts[2]) return null
        val payload = Base64.getUrlDecoder().decode(parts[1]).decodeToString()
        return Regex("\"$name\":\"([^\"]*)\"").find(payload)?.groupValues?.get(1)
    }

    private fun jwt(payload: JsonObject): String {
        val body = b64("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." + b64(payload.toString().toByteArray())
        return body + "." + sign(body)
    }

    private fun sign(data: String): String =
        b64(Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal(data.toByteArray()))

    private fun error(status: Int, code: String) = Reply(status, buildJsonObject { put("error", code) }.toString())
    private fun newSecret() = b64(ByteArray(24).also { random.nextBytes(it) })
    private fun b64(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
    private fun enc(value: String) = java.net.URLEncoder.encode(value, "UTF-8")
    private fun now() = System.currentTimeMillis() / 1000
}
