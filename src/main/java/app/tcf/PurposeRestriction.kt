/*
 * Holds a purpose id and a restriction type, and converts them to and from an "id-value" string
 * key. PurposeRestrictionVector uses that key to group vendors. A hash() followed by fromHash()
 * rebuilds an equivalent restriction.
 */
package app.tcf

import errors.InvalidValueException

class PurposeRestriction() {

    var purposeId: Int? = null

    /**
     * This must be assigned before hash() is called; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var restrictionType: RestrictionType

    constructor(purposeId: Int?, restrictionType: RestrictionType) : this() {
        this.purposeId = purposeId
        this.restrictionType = restrictionType
    }

    /**
     * Hash the `purposeId` and `restrictionType`
     *
     * @return hash string
     */
    fun hash(): String {

        val isRestrictionTypeValid =
            restrictionType == RestrictionType.NOT_ALLOWED || restrictionType == RestrictionType.REQUIRE_CONSENT || restrictionType == RestrictionType.REQUIRE_LI

        val id = purposeId
        // Only a positive id with one of the three listed types can be hashed. For example, id 0
        // or a null id throws.
        if (id != null && id > 0 && isRestrictionTypeValid) {
            // e.g. "2-0" where the second element is the restriction type
            return "${purposeId}-${restrictionType.value}"
        }

        throw Throwable("cannot hash invalid PurposeRestriction")
    }

    companion object {

        fun fromHash(hash: String): PurposeRestriction {

            // For example, "2-1" splits into ["2","1"]. A key with a negative id such as "-2-1"
            // yields three tokens and is rejected. A non-numeric token makes toInt throw
            // NumberFormatException.
            val tokens = hash.split("-")
            if (tokens.size != 2) {
                throw InvalidValueException("hash", hash)
            }

            return PurposeRestriction(
                purposeId = tokens[0].toInt(),
                restrictionType = RestrictionType.fromValue(tokens[1].toInt())
            )
        }
    }
}
