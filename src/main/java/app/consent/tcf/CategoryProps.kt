/*
 * Holds one category, whether it shows as checked, and the services under it, with equality and
 * hashing over all three fields.
 */
package app.consent.tcf

import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import consent.model.ServiceSettings

data class CategoryProps(val category: UsercentricsCategory, val checked: Boolean, val services: ArrayList<ServiceSettings>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryProps) return false

        if (category != other.category) return false
        if (checked != other.checked) return false
        // ArrayList equality compares elements in order, so the same services in another order
        // make two props unequal.
        if (services != other.services) return false

        return true
    }

    override fun hashCode(): Int {
        var result = category.hashCode()
        result = 31 * result + checked.hashCode()
        result = 31 * result + services.hashCode()
        return result
    }
}
