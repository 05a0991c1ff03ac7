/*
 * Decoded shape of the container's initial props; missing fields default to empty strings.
 */
package de.dm.meindm.android.reactnative.content

import kotlinx.serialization.Serializable

@Serializable data class ContentContainerContent(val contentID: String = "", val relativePath: String = "")
