// Stand-in for the com.adgvcxz "recyclerviewmodel" library: the name some callers compare the
// list mutations with. Written from the app's callers.
package com.adgvcxz.recyclerviewmodel

object ListMutation {
    /** No more pages: the same object as [RemoveLoadingItem]. */
    val LOAD_NO_MORE = RemoveLoadingItem
}
