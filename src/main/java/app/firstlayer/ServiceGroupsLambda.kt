/*
 * Builds one Group per configured category, in category order. Each Group holds that category's
 * services mapped to second-layer items, together with their current toggle state from the shared
 * mediator.
 */
package app.firstlayer

import app.consent.ui.SecondLayerItem
import groups.Group
import mapping.ServiceMapper
import util.ListUnmodifier

internal class ServiceGroupsLambda(
    private val state: FirstLayerState
) : Function0<List<Group>> {

    override fun invoke(): List<Group> {
        val groups = mutableListOf<Group>()

        val mapper = ServiceMapper()

        val toggleMediator = state.toggleMediator
        for (category in state.layerSettings.categories) {

            val tempList = mutableListOf<SecondLayerItem>()
            for (service in category.services) {
                tempList += mapper.map(
                    service,
                    toggleMediator.stateOf(service),
                    toggleMediator
                )
            }
            // flush is called once per category, after all of its services are mapped. An empty
            // category still triggers a flush and yields a Group with an empty list.
            toggleMediator.flush()
            groups += Group(category.title, tempList, null)
        }
        return ListUnmodifier.of(groups)
    }
}
