// Stand-in for the com.adgvcxz "viewmodel" library (AFViewModel): the MVI loop the app's view models
// run on. Written from the app's callers; only the members they use.
package com.adgvcxz

import android.os.Handler
import android.os.Looper
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

interface IModel

interface IEvent

interface IMutation

/** Runs a task at once on the main thread; from any other thread, posts it there. */
private val mainThread = Schedulers.from { if (Looper.myLooper() == Looper.getMainLooper()) it.run() else Handler(Looper.getMainLooper()).post(it) }

/**
 * Events sent to [action] go through [transformEvent] and [mutate]; the mutations through
 * [transformMutation] and [scan], starting from [initModel]. [model] replays the latest model,
 * on the main thread (the screens touch views from it): at once when it is made there, else posted.
 * The loop starts on the first use of [action], [model] or [currentModel] (not in the
 * constructor, so subclasses can set up [initModel] first).
 */
abstract class AFViewModel<M : IModel> {

    abstract val initModel: M

    private val subject: Subject<IEvent> = PublishSubject.create<IEvent>().toSerialized()

    @Volatile
    private var current: M? = null

    val action: Subject<IEvent>
        get() {
            model
            return subject
        }

    val model: Observable<M> by lazy {
        val first = initModel
        current = first
        transformMutation(transformEvent(subject).flatMap { mutate(it) })
                .scan(first) { model, mutation -> scan(model, mutation) }
                .doOnNext { current = it }
                .replay(1)
                .autoConnect(0)
                .observeOn(mainThread)
    }

    fun currentModel(): M {
        model
        return current ?: initModel
    }

    /** The name some callers read the current model under. */
    val currentState: M get() = currentModel()
    val currentModel: M get() = currentModel()

    /** The name some callers send events under. */
    val events: Subject<IEvent> get() = action

    open fun mutate(event: IEvent): Observable<IMutation> = Observable.empty()

    open fun scan(model: M, mutation: IMutation): M = model

    open fun transformEvent(event: Observable<IEvent>): Observable<IEvent> = event

    open fun transformMutation(mutation: Observable<IMutation>): Observable<IMutation> = mutation
}
