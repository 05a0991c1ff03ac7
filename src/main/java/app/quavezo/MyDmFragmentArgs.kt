/*
 * Navigation arguments holding optional country, customer id and token strings, rebuilt from a
 * Bundle by the static factory below.
 */
package app.quavezo

import android.os.Bundle
import androidx.navigation.NavArgs

data class MyDmFragmentArgs(val country: String? = null, val customerId: String? = null, val token: String? = null) :
    NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyDmFragmentArgs {
            bundle.classLoader = MyDmFragmentArgs::class.java.classLoader
            // A missing key yields null, so an empty bundle produces arguments whose three fields
            // are all null.
            return MyDmFragmentArgs(
                if (bundle.containsKey("country")) bundle.getString("country") else null,
                if (bundle.containsKey("customerId")) bundle.getString("customerId") else null,
                if (bundle.containsKey("token")) bundle.getString("token") else null,
            )
        }
    }
}
