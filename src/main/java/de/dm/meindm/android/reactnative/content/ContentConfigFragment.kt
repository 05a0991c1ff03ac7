/*
 * Hosts the ContentConfig component, taking its title from the same navigation arguments the
 * content container uses.
 */
package de.dm.meindm.android.reactnative.content

import androidx.navigation.fragment.navArgs
import de.dm.meindm.android.reactnative.fragments.ReactFragment
import app.content.args.ContentContainerFragmentArgs

class ContentConfigFragment : ReactFragment() {
    private val screenName = "ContentConfig"

    private val args: ContentContainerFragmentArgs by navArgs()
    /**
     * The title is read from the arguments only on first access and then cached.
     */
    private val titleLazy = lazy { args.title }

    override val componentName: String get() = screenName

    override val title: String? get() = titleLazy.value

    companion object
}
