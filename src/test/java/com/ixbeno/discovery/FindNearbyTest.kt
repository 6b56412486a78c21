/*
 * Makes three daddies at growing distances from the viewer, the last one far away. It then opens
 * Find page 1 and checks the order of the list.
 */
package com.ixbeno.discovery

import com.ixbeno.TestBackend
import com.ixbeno.saveScreenshot
import com.ixbeno.ui.find.FindUserListFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Find page 1: members of the other type near the viewer, nearest first. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FindNearbyTest {

    @Test
    fun nearbyPageListsTheNearestFirst() {
        TestBackend.server
        val second = unique("Second Daddy")
        val first = unique("First Daddy")
        val tooFar = unique("Faraway Daddy")
        member("d", second, 41.95, -87.70)
        // About 0.001 degrees from the viewer, nearer than second at 41.95, -87.70.
        member("d", first, 41.871, -87.621)
        member("d", tooFar, 34.05, -118.24)
        member("b", unique("Nearby Viewer"), 41.87, -87.62)
        val main = openFind(1)
        val nearby = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<FindUserListFragment>().single()
        waitLong("nearby users") { rowTexts(nearby.recyclerView).containsAll(listOf(first, second)) }
        val shown = rowTexts(nearby.recyclerView)
        assertTrue(shown.indexOf(first) < shown.indexOf(second))
        // indexOf gives -1 for a missing name, so this also fails unless the faraway member is
        // listed after second.
        assertTrue(shown.indexOf(second) < shown.indexOf(tooFar))
        main.saveScreenshot("find-nearby")
    }
}
