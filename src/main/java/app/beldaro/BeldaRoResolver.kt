package app.beldaro

import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.sdk.v2.ruleset.data.SessionGeoRule

/**
 * Resolves the [SessionGeoRule] for a given geo-ruleset settings ID.
 */
interface BeldaRoResolver {
    /**
     * Implementations throw UsercentricsException instead of returning a rule when resolution
     * fails.
     */
    @Throws(UsercentricsException::class)
    suspend fun resolveSessionBeldaRo(settingsId: String): SessionGeoRule
}
