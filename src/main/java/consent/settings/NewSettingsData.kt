/*
 * Holds Usercentrics settings together with a service list and a separately supplied service
 * count.
 */
package consent.settings

import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings

data class NewSettingsData(
    val data: UsercentricsSettings,
    val services: List<UsercentricsService>,
    val servicesCount: Int
)
