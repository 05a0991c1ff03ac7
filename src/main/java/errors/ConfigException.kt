/*
 * Throwable that carries only a message; it is not an Exception, so catch (e: Exception) lets it
 * through.
 */
package errors

class ConfigException(message: String) : Throwable(message)
