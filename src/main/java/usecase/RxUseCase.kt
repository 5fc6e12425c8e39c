/*
 * Base class that subscribes use-case streams on chosen schedulers and hands results to plain
 * Kotlin callbacks. Each execute method adds its subscription to one shared CompositeDisposable,
 * so cancel() or dispose() stops all work this instance started. Observables default to io
 * subscription and main delivery. executeCompletable runs io to main, and executeCompletableOnMain
 * stays on main.
 */
package usecase

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

abstract class RxUseCase {

    /**
     * After dispose(), add() disposes each new subscription at once, so later execute calls do no
     * work.
     */
    private val disposables = CompositeDisposable()

    private val ioScheduler: Scheduler = Schedulers.io()
    private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()

    /**
     * Adapts a Kotlin lambda to RxJava's Consumer for both the onNext and the onError handlers.
     */
    private class CallbackAdapter<T : Any>(private val callback: (T) -> Unit) : Consumer<T> {
        override fun accept(t: T) {
            callback(t)
        }
    }

    // By default work is subscribed on the io scheduler and results are delivered on the main thread
    fun <T : Any> executeObservable(
        observable: Observable<T>,
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit,
        observeOnMain: Boolean = true,
        subscribeOnMain: Boolean = false
    ) {
        // For example, subscribeOnMain = true with observeOnMain = false runs the source on main
        // and delivers on io.
        val subscribeOn = if (subscribeOnMain) mainScheduler else ioScheduler
        val observeOn = if (observeOnMain) mainScheduler else ioScheduler
        val disposable = observable
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe(CallbackAdapter(onNext), CallbackAdapter(onError))
        disposables.add(disposable)
    }

    fun executeCompletable(
        completable: Completable,
        onNext: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        val disposable = completable
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({ onNext() }, CallbackAdapter(onError))
        disposables.add(disposable)
    }

    fun executeCompletableOnMain(
        completable: Completable,
        onNext: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        val disposable = completable
            .subscribeOn(mainScheduler)
            .observeOn(mainScheduler)
            .subscribe({ onNext() }, CallbackAdapter(onError))
        disposables.add(disposable)
    }

    /**
     * Cancels all running work; unlike dispose(), this instance can run work again afterwards.
     */
    fun cancel() {
        disposables.clear()
    }

    fun dispose() {
        disposables.dispose()
    }
}
