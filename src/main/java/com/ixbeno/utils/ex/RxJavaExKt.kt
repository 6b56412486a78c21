/*
 * Turns streams of item lists into recycler-list mutations, and wraps streams with
 * loading-indicator events. resultList builds one UpdateData per list from the optional header
 * plus the transformed items, and appends RemoveLoadingItem for short pages. Without a header, it
 * emits LoadFailure when upstream emits nothing.
 */
package com.ixbeno.utils.ex

import android.os.Handler
import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.LoadFailure
import com.adgvcxz.recyclerviewmodel.RemoveLoadingItem
import com.adgvcxz.recyclerviewmodel.UpdateData
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.ShowLoadingEvent
import com.torririx.base.util.extensions.handleErrors
import com.torririx.base.util.extensions.post
import com.torririx.base.util.extensions.toObservable
import io.reactivex.Observable

/**
 * 列表请求
 * 内容为空或少于minCount时在结果后追加 [p]
 */
fun <T> Observable<List<T>>.resultList(
    withHeader: Boolean,
    header: () -> Observable<out com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out com.adgvcxz.IModel>>,
    transform: (T) -> Observable<out com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out com.adgvcxz.IModel>>,
    showError: Boolean,
    minCount: Int
): Observable<IMutation> {
    return flatMap<IMutation> { array ->
        val list = array.map { item -> Observable.just(item).flatMap { i -> transform(i).handleErrors(false) } }
        // concat keeps item order, and the empty seed makes reduce emit one list even for an empty
        // array; three items giving one view model each yield a list of three.
        val content = Observable.concat(list)
            .reduce(listOf<com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out com.adgvcxz.IModel>>()) { t1, t2 -> t1 + t2 }
            .toObservable()
        // Header items come first; a page of 5 with minCount 20 gets RemoveLoadingItem after
        // UpdateData.
        Observable.concat((if (withHeader) header() else Observable.empty()).map { listOf(it) }, content)
            .reduce(listOf<com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out com.adgvcxz.IModel>>()) { t1, t2 -> t1 + t2 }
            .toObservable()
            .map { UpdateData(it) }
            .let { if (array.isEmpty() || array.size < minCount) Observable.concat(it, RemoveLoadingItem.toObservable()) else it }
    }.doOnError {
        it.printStackTrace()
        if (showError) ErrorMessage(it.apiMessage()).post()
    }.switchIfEmpty(if (withHeader) Observable.empty() else LoadFailure.toObservable())
}

/**
 * With a delay above zero, the show event runs later on a Handler and is skipped if error,
 * completion or disposal already set finished.
 */
fun <T> Observable<T>.loading(delay: Int = 0): Observable<T> {
    return compose<T> { upstream ->
        var finished = false
        upstream.doOnError {
            finished = true
            ShowLoadingEvent(false).post()
        }.doOnNext {
            ShowLoadingEvent(false).post()
        }.doOnSubscribe {
            // Handler() binds to the subscribing thread's Looper, so that thread needs one.
            if (delay == 0) ShowLoadingEvent(true).post()
            else Handler().postDelayed({ if (!finished) ShowLoadingEvent(true).post() }, delay.toLong())
        }.doOnComplete {
            finished = true
            ShowLoadingEvent(false).post()
        }.doOnDispose {
            finished = true
            ShowLoadingEvent(false).post()
        }
    }
}

/**
 * The JVM name avoids a signature clash with the extension function.
 */
@JvmName("loadingOf")
fun <T> loading(observable: Observable<T>, delay: Int = 0) = observable.loading(delay)
