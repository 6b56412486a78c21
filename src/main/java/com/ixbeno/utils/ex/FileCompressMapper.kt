/*
 * Lets flatMap turn each file into its own compression Observable.
 */
package com.ixbeno.utils.ex

import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.io.File

object FileCompressMapper : Function<File, ObservableSource<File>> {
    override fun apply(it: File) = it.compress()
}
