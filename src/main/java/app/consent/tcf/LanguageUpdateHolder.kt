/*
 * Holds one LanguageUpdater reference and adds no behavior of its own.
 */
package app.consent.tcf

class LanguageUpdateHolder(val updateLanguage: LanguageUpdater)
