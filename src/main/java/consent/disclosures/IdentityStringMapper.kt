/*
 * Identity function passed to joinToString, returning each string unchanged.
 */
package consent.disclosures

internal object IdentityStringMapper : (String) -> String {
    override fun invoke(param: String) = param
}
