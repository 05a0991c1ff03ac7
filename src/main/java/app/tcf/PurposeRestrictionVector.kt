/*
 * Groups vendor ids under the hash key of each purpose restriction. add files a vendor under its
 * restriction's key. restrictionsFor reverses the mapping by parsing the keys back into
 * restrictions. Equality and hashing look only at bitLength and the map.
 */
package app.tcf

import tcf2.VendorList2

data class PurposeRestrictionVector(
    var bitLength: Int = 0,
    val map: MutableMap<String, SortedSetHolder<Int>> = mutableMapOf(),
) {
    val restrictionIds: MutableSet<Int> = mutableSetOf()
    var consentConfig: VendorList2? = null

    fun add(vendorId: Int, restriction: PurposeRestriction) {

        // If the restriction is invalid, hash() throws here, so nothing is stored.
        val hash = restriction.hash()

        if (!map.containsKey(hash)) {
            val vendorIds = SortedSetHolder<Int>()
            vendorIds.items.add(vendorId)
            map[hash] = vendorIds
            // bitLength is reset only when a new key is created. Adding a vendor to an existing
            // key leaves it unchanged.
            bitLength = 0
        } else {
            map[hash]?.items?.add(vendorId)
        }
    }

    fun restrictionsFor(vendorId: Int?): List<PurposeRestriction> {
        val restrictions: MutableList<PurposeRestriction> = mutableListOf()

        // A null vendorId returns every stored restriction. For example, with {"2-1": {5,7}},
        // restrictionsFor(5) returns one restriction and restrictionsFor(3) returns an empty list.
        // The order follows mutableMapOf's insertion order.
        map.forEach { (restrictionHash, vendorIds) ->
           vendorId?.let {
                if (vendorIds.items.contains(vendorId)) {
                    restrictions.add(PurposeRestriction.fromHash(restrictionHash))
                }
            } ?: run {
                restrictions.add(PurposeRestriction.fromHash(restrictionHash))
            }
        }

        return restrictions
    }

    /**
     * restrictionIds and consentConfig are left out, so vectors that differ only in those fields
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurposeRestrictionVector) return false
        if (bitLength != other.bitLength) return false
        if (map != other.map) return false
        return true
    }

    override fun hashCode(): Int {
        var result = bitLength.hashCode()
        result = 31 * result + map.hashCode()
        return result
    }

}
