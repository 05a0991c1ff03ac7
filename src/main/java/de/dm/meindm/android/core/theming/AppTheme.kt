package de.dm.meindm.android.core.theming

/** The theme that StartActivity applies: dark, light, or the system's choice. */
enum class AppTheme { DARK, LIGHT, SYSTEM }
