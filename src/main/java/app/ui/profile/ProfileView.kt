/*
 * Inflates a drawer item layout into a LinearLayout and passes a ProfileViewModel to the generated
 * binding through a static hook.
 */
package app.ui.profile

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import app.menu.DrawerItemBinding

class ProfileView : LinearLayout {

    @JvmField
    val binding: DrawerItemBinding

    val profileImage: AppCompatImageView

    constructor(context: Context) : super(context) {

        val inflater = getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        // With attach true, the inflated layout becomes this view's child.
        binding = DrawerItemBinding.inflate(inflater, this, true)
        // This works only after inflation, because the image view is taken from the binding's
        // icon.
        profileImage = binding.icon
    }

    companion object {

        @JvmStatic
        fun bindProfileViewModel(profileView: ProfileView,
                                 profileViewModel: ProfileViewModel) {
            profileView.setProfileViewViewModel(profileViewModel)
        }
    }

    private fun setProfileViewViewModel(profileViewModel: ProfileViewModel) {
        binding.setItem(profileViewModel)
    }
}
