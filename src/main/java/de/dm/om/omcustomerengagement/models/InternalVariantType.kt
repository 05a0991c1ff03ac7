/*
 * The internal kinds of variant, including DEBUG_OVERRIDE, which has no counterpart in the public
 * VariantType.
 */
package de.dm.om.omcustomerengagement.models

internal enum class InternalVariantType {
    AB_TEST,
    CONTENT_PERSONALIZATION,
    DEBUG_OVERRIDE;

    companion object {
        /**
         * Only an exact match on AB_TEST_TYPE_ID yields AB_TEST; any other ID, including an
         * unknown one, falls back to CONTENT_PERSONALIZATION and never to DEBUG_OVERRIDE.
         */
        fun fromTypeId(id: String): InternalVariantType {
            return when (id) {
                AB_TEST_TYPE_ID -> AB_TEST
                else -> CONTENT_PERSONALIZATION
            }
        }
    }
}
