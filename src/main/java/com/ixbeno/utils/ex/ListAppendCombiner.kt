/*
 * Reduce step that returns a new list with the file appended, leaving the previous list unchanged.
 */
package com.ixbeno.utils.ex

import io.reactivex.functions.BiFunction
import java.io.File

object ListAppendCombiner : BiFunction<List<File>, File, List<File>> {
    override fun apply(t1: List<File>, t2: File): List<File> {
        return t1 + listOf(t2)

    }
}
