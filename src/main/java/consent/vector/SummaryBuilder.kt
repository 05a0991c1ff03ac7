/*
 * Builds a summary map from purpose id to a string that repeats one restriction weight once per
 * vendor id, up to the highest stored id. For each purpose it collects, for each vendor, the
 * restriction type with the lowest ordinal, then keeps the collected type with the lowest weight.
 * Purposes with no restriction map to an empty string, and the map keeps purposes in ascending
 * order.
 */
package consent.vector

import app.tcf.PurposeRestrictionVector
import app.tcf.Restriction
import java.util.LinkedHashMap

class SummaryBuilder {
    companion object {

        fun buildSummary(value: PurposeRestrictionVector): LinkedHashMap<Int, String> {

            val summary: LinkedHashMap<Int, String> = LinkedHashMap()

            // maxSize is the largest last item among the map's entries; an empty map gives 0,
            // which makes every summary string empty.
            val maxSize = (value.map.maxByOrNull { it.value.items.lastOrNull() ?: 0 })?.value?.items?.lastOrNull() ?: 0

            val config = value.config
            // without a vendor list, 11 purposes are assumed
            val maxVendor = config?.purposes?.size ?: 11

            for (purposeId in 1 .. maxVendor) {
                var restrictions2: MutableList<Restriction> = mutableListOf()

                for (vid in 1..maxSize) {

                    // keep the restriction type with the lowest ordinal for this vendor and purpose
                    val vectorBycId = value.getRestrictions(vid)
                    var maxRestriction: Restriction? = null
                    vectorBycId?.forEach {
                        if (it.purposeId == purposeId) {
                            if ((maxRestriction == null) || (maxRestriction!!.ordinal > it.restrictionType.ordinal)) {
                                maxRestriction = it.restrictionType
                            }
                        }
                    }

                    if (maxRestriction != null) restrictions2.add(maxRestriction!!)
                }

                // the restriction with the lowest weight is used for the summary
                val maxRestriction: Restriction? = restrictions2.maxByOrNull { -it.weight }

                // E.g. collected weights 2 and 0 with maxSize 3 give "000".
                val string = if (maxRestriction != null) buildString {
                    repeat(maxSize) {
                        append(maxRestriction.weight)
                    } } else ""

                summary[purposeId] = string
            }

            return summary
        }
    }
}
