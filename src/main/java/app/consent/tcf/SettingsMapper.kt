/*
 * Converts settings data into view props: categories grouped with their services, and TCF purposes
 * and special features with their starting check states, each call returning new lists.
 */
package app.consent.tcf

import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import consent.model.ServiceSettings

class SettingsMapper {
    companion object {

        fun buildCategoryProps(
            categories: List<UsercentricsCategory>,
            services: List<ServiceSettings>
        )
        : ArrayList<CategoryProps> {
            val personalizationCategories = categories.filter { !it.e }

            val output = personalizationCategories.map { category ->
                val servicesInCategory = services.filterTo(ArrayList()) { it.categorySlug == category.a }

                CategoryProps(
                    category,
                    checked = category.d || servicesInCategory.any { it.consent.status },
                    services = servicesInCategory
                )
            }.filter { it.services.isNotEmpty() }

            return ArrayList(output)
        }

        fun mapPurposes(tcfData: TCFData): List<PurposeProps> {
            // Sorting by c makes output order follow c, not the input order.
            val purposes = tcfData.b.sortedBy { it.c }

            return purposes.map { purpose ->
                PurposeProps(
                    checked = purpose.e ?: false,
                    legitimateInterestChecked = purpose.g ?: true,
                    purpose = purpose
                )
            }.toList()
        }

        fun mapSpecialFeatures(tcfData: TCFData): List<SpecialFeatureProps> {
            val specialFeatures = tcfData.c.sortedBy { it.c }

            return specialFeatures.map { sf ->
                SpecialFeatureProps(checked = sf.e ?: false, sf)
            }.toList()
        }
    }
}
