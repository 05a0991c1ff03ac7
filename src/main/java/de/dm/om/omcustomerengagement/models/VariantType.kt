/*
 * The public variant kinds, each mapped to the matching internal kind.
 */
package de.dm.om.omcustomerengagement.models

enum class VariantType {
    AB_TEST,
    CONTENT_PERSONALIZATION,
    ;
    /**
     * The when expression must be exhaustive, so adding a new constant fails to compile until it
     * is given an internal mapping.
     */
    internal val internalVariantType: InternalVariantType
        get() {
            return when (this) {
                AB_TEST -> InternalVariantType.AB_TEST
                CONTENT_PERSONALIZATION -> InternalVariantType.CONTENT_PERSONALIZATION
            }
        }
}
