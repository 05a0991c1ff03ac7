/*
 * Publishes the app's dynamic launcher shortcuts and can switch them all off. publishShortcuts
 * first disables every known id. It then builds system ShortcutInfo objects from the
 * AppShortcutInfo entries chosen for the current configuration, replaces the dynamic set with
 * them, and re-enables only those ids. disable removes the dynamic set and disables both id lists.
 * Both methods reach the system only through the injected facade's ShortcutManager and context.
 */
package shortcuts

import android.content.Intent
import android.content.pm.ShortcutInfo
import android.graphics.drawable.Icon
import android.net.Uri
import app.account2.AccountRepository
import app.account2.LoginState
import app.config.dm.DiProperty
import app.configuration.AppConfigurationRepository

class ShortcutPublisher {
    private val infoBuilderFacade by DiProperty(ShortcutInfoBuilderFacade::class)
    private val customerAccountService by DiProperty(AccountRepository::class)
    private val appConfigurationRepository by DiProperty(AppConfigurationRepository::class)

    /**
     * None of the entries below use these ids, so publishShortcuts only ever disables them.
     */
    private val shortcutIds =
        listOf("customerCodeShortcut", "couponListShortcut")

    /**
     * These are the ids the two entries below use; publishShortcuts disables them first and
     * re-enables only the ones it publishes.
     */
    private val alternateShortcutIds =
        listOf("customerCodeShortcut2", "couponListShortcut2")

    /**
     * Has no activity, so its intent is built from the URI entry alone; rank 0 puts it ahead of
     * the coupon list when both are shown.
     */
    private val customerCodeShortcutInfo =
        AppShortcutInfo(
            intents = listOf(
                null to mapOf(
                    "URI" to "dm://customercode"
                )
            ),
            loginStatus = LoginState.LOGGED_IN,
            id = "customerCodeShortcut2",
            rank = 0,
            icon = 2131230974,
            iconTitle = 2132082865,
            description = 2132082864
        )

    private val couponListShortcutInfo =
        AppShortcutInfo(
            intents = listOf(
                null to mapOf(
                    "URI" to "dm://couponslist"
                )
            ),
            loginStatus = LoginState.LOGGED_IN,
            id = "couponListShortcut2",
            rank = 1,
            icon = 2131230970,
            iconTitle = 2132082858,
            description = 2132082857
        )

    fun publishShortcuts() {
        infoBuilderFacade.shortcutManager.disableShortcuts(shortcutIds)
        infoBuilderFacade.shortcutManager.disableShortcuts(alternateShortcutIds)
        // The coupon list is always published, and customer code only when the customerCard
        // feature is on; with the feature off, only couponListShortcut2 is re-enabled at the end.
        val shortcuts = mutableListOf<AppShortcutInfo>()
        shortcuts.add(couponListShortcutInfo)
        if (appConfigurationRepository.currentConfiguration.features.customerCard) {
            shortcuts.add(customerCodeShortcutInfo)
        }
        infoBuilderFacade.shortcutManager.setDynamicShortcuts(
            shortcuts.map {
                ShortcutInfo.Builder(infoBuilderFacade.applicationContext.context, it.id)
                    .setIntents(
                        it.intents.map { (activity, intentExtras) ->
                            if (activity != null) {
                                // With an activity, this builds an explicit intent that carries
                                // each map entry as a string extra; assigning flags leaves
                                // CLEAR_TASK as the only flag.
                                Intent(
                                    infoBuilderFacade.applicationContext.context,
                                    activity
                                ).apply {
                                    action = Intent.ACTION_VIEW
                                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    intentExtras?.forEach { (s, v) ->
                                        putExtra(s, v)
                                    }
                                }
                            } else {
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(intentExtras?.get("URI"))
                                )
                            }
                        }.toTypedArray()
                    )
                    .setShortLabel(
                        infoBuilderFacade.applicationContext.context.getString(
                            it.iconTitle
                        )
                    )
                    .setLongLabel(
                        infoBuilderFacade.applicationContext.context.getString(
                            it.description
                        )
                    )
                    .setIcon(
                        Icon.createWithResource(
                            infoBuilderFacade.applicationContext.context,
                            it.icon
                        )
                    )
                    .setRank(it.rank)
                    .build()
            }
        )

        // Re-enables just the ids published above, reversing the blanket disable for them.
        infoBuilderFacade.shortcutManager.enableShortcuts(
            shortcuts.map { it.id }
        )

    }

    /** Turns all shortcuts off (BLOCK kill switch): the dynamic ones go, pinned copies stop working. */
    fun disable() {
        infoBuilderFacade.shortcutManager.removeAllDynamicShortcuts()
        // Both lists are passed so that pinned shortcuts under either id stay disabled.
        infoBuilderFacade.shortcutManager.disableShortcuts(shortcutIds + alternateShortcutIds)
    }
}
