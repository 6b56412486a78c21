package com.ixbeno

import app.resources.DimenResources
import app.resources.DrawableResources
import com.sudy.les.R
import com.torririx.base.ResourceIds
import org.junit.Assert.assertEquals
import org.junit.Test

/** The code keeps fixed resource numbers of its own; each must be the number the built R gives that name. */
class ResourceIdTablesTest {
    @Test
    fun everyHandKeptIdEqualsTheGeneratedOne() {
        val tables = mapOf(
            ViewIds::class.java to R.id::class.java,
            ResourceIds::class.java to R.string::class.java,
            DimenResources::class.java to R.dimen::class.java,
            DrawableResources::class.java to R.drawable::class.java
        )
        var checked = 0
        for ((table, r) in tables) {
            for (field in table.declaredFields) {
                assertEquals("${table.simpleName}.${field.name}", field.getInt(null), r.getField(field.name).getInt(null))
                checked++
            }
        }
        assertEquals(2037 + 130 + 117 + 108, checked)
    }
}
