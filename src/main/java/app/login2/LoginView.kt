/*
 * A LinearLayout that inflates its binding layout into itself. XML layouts can hand it an
 * ActionItemModel through the bindLoginViewViewModel attribute, and the static adapter forwards
 * that model to the binding's item.
 */
package app.login2

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.BindingAdapter
import checkoutbinding.CheckoutBindingBase

class LoginView @JvmOverloads constructor(
        context: Context,
    ) : LinearLayout(context) {
        private val binding: CheckoutBindingBase

        init {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Passing true attaches the inflated views to this layout at once.
            binding = CheckoutBindingBase.inflate(inflater, this, true)
        }

        private fun setLoginViewViewModel(viewModel: ActionItemModel): Unit {
            binding.item = viewModel
        }

        companion object {
            @BindingAdapter("bindLoginViewViewModel")
            @JvmStatic
            fun bindViewModel(
                view: LoginView,
                viewModel: ActionItemModel,
            ): Unit {
                view.setLoginViewViewModel(viewModel)
            }
        }
    }
