package de.dm.meindm.android.network.ktor

/** Exception which indicates that a request had no content, while content was expected. */
class NoContentException : RuntimeException()
