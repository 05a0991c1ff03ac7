package de.dm.meindm.android.core.appconfiguration.model.endpoints

import kotlinx.serialization.Serializable

/** The customer service page (My dm's customer service row opens it). */
@Serializable
data class CustomerService(
    val url: String
)
