/*
 * Fetches a ruleset and its location for a settings ID, takes the location service's location
 * instead when location.a() is true, and picks one rule name from the ruleset for the final
 * location. If the service reports no location, the call throws UsercentricsException. The result
 * holds the chosen name, a flag, the location used and the set of all rule names.
 */
package app.beldaro

import app.location2.LocationService
import app.ruleset.RuleSetRepository
import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.sdk.v2.location.data.UsercentricsLocation
import com.usercentrics.sdk.v2.ruleset.data.RuleSet
import com.usercentrics.sdk.v2.ruleset.data.SessionGeoRule

/**
 * Implementation of [BeldaRoResolver] that fetches the ruleset,
 * resolves the current location and picks the matching rule.
 */
class DefaultBeldaRoResolver(
    private val ruleSetRepository: RuleSetRepository,
    private val locationService: LocationService
) : BeldaRoResolver {

    @Throws(UsercentricsException::class)
    override suspend fun resolveSessionBeldaRo(settingsId: String): SessionGeoRule {
        val (ruleset, location) = ruleSetRepository.fetchRuleSet(settingsId)
        val actualLocation = when {
            // When location.a() holds, getLocation() is only called after hasLocation() returns
            // true; otherwise the exception below is thrown.
            location.a()           -> locationService.hasLocation()
                .takeIf { it }
                ?.let { locationService.getLocation() }
                ?: throw UsercentricsException("Unable to find user current location.", null)
            else                   -> location
        }
        return ruleset.resolveSessionBeldaRo(actualLocation)
    }

    // region rule resolution
    private fun RuleSet.resolveSessionBeldaRo(
        location: UsercentricsLocation
    ): SessionGeoRule {
        // A rule listing location.b wins; otherwise the last rule listing location.a; otherwise the default rule.
        val actual: Pair<String, Boolean> = when {
            a.firstOrNull { it -> location.b in it.b } != null ->
                a.first { location.b in it.b }.let { it.a to false }
            // A rule matched through location.b or location.a always gets false as its second
            // value; only the fallback takes its flag from b.b.
            a.lastOrNull { location.a in it.b } != null ->
                a.last { location.a in it.b }.let { it.a to false }
            else -> b.a to b.b
        }
        // Holds every name in a plus b.a; the HashSet keeps a name shared by several rules only
        // once.
        val geoRulesNames = a.map { it.a }.toHashSet().also { it.add(b.a) }
        return SessionGeoRule(
            actual.first,
            actual.second,
            location,
            geoRulesNames,
        )
    }
    // endregion
}
