/*
 * Holds one launcher shortcut's fixed data: intent targets with string extras, required login
 * state, id, rank, and icon and label resource ids.
 */
package shortcuts

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.account2.LoginState

data class AppShortcutInfo(
    val intents: List<Pair<Class<out Activity>?, Map<String, String>?>>,
    val loginStatus: LoginState,
    val id: String,
    val rank: Int,
    @param:DrawableRes val icon: Int,
    @param:StringRes val iconTitle: Int,
    @param:StringRes val description: Int
)
