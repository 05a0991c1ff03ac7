package de.dm.meindm.android.mydm.welmeto

/** What the accounts page does when a deep link opens it (HandleDeepLinks: the newsletter link). */
enum class WelmeToDeepLinkAction {
    NEWSLETTER,
    NONE,
}
