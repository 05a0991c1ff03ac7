/*
 * Session states: either a plain list of loaded items, or items grouped with string lists.
 */
package app.state2

import app.tcf.TcfItem

sealed class SessionState
{
    class LoadedItems(val items : List<TcfItem>) : SessionState()
    {

    }

    class GroupedItems : SessionState()
    {
        lateinit var groups : Map<TcfItem, List<String>>
    }
}
