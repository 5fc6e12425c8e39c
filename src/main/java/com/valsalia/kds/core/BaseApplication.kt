/*
 * Starts the application by building the dependency graph, injecting its own fields, planting a
 * Timber tree that forwards log output to Firebase, and starting the service manager's app scope.
 * The companion holds the component, graph and analytics instance as lateinit statics, so onCreate
 * must set them before anything reads them. The analytics instance is assigned before the tree is
 * planted, because the tree's callbacks and log method use it. The log priority picks the
 * destination: verbose messages go to the Crashlytics log, info messages become analytics events,
 * and throwables at ERROR are recorded as exceptions.
 */
package com.valsalia.kds.core

import android.os.Bundle
import android.util.Log
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import app.di.AppDependencies
import app.di.AppInjector
import app.di.AppModule
import app.di.DaggerAppComponent
import app.di.DaggerAppDependencies
import app.kitchen.ServiceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import timber.log.Timber
import usecase.AnalyticsInteractor

class BaseApplication : MultiDexApplication() {

  @Inject
  lateinit var analyticsInteractor: AnalyticsInteractor
  @Inject
  lateinit var serviceManager: ServiceManager

  override fun onCreate() {
    super.onCreate()
    MultiDex.install(this)
    // applicationComponent must be built before graph, which takes it as its dependency, and before
    // inject(this) fills the @Inject fields below.
    applicationComponent = DaggerAppDependencies.builder()
      .appModule(AppModule(applicationContext, "YOUR_API_KEY"))
      .build()

    graph = DaggerAppComponent.builder()
      .dependencies(applicationComponent)
      .build()
    firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    applicationComponent.inject(this)

    // Planted only after inject(this), since the tree's constructor hands analyticsInteractor its
    // two callbacks.
    Timber.plant(CrashlyticsTree(analyticsInteractor))

    serviceManager.startAppScope()
  }

  override fun onTerminate() {
    serviceManager.stopAppScope()
    super.onTerminate()
  }

  private class CrashlyticsTree(interactor: AnalyticsInteractor) : Timber.Tree() {

    init {
      // Owner ids reported by the interactor go to logOwnerId, and its failures go to
      // logThrowable.
      interactor.execute({ logOwnerId(it) }, { logThrowable(it) })
    }

    private fun logOwnerId(ownerId: Int) {
      // An owner id of zero or less leaves the user id unchanged on both services; 3 becomes the id
      // "3".
      if (ownerId > 0) {
        firebaseAnalytics.setUserId(ownerId.toString())
        FirebaseCrashlytics.getInstance().setUserId(ownerId.toString())
      }
    }

    private fun logThrowable(throwable: Throwable) {
      // Errors from the interactor go through log with their throwable, so the ERROR branch
      // records them in Crashlytics.
      log(Log.ERROR, throwable)
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
      // Debug output is dropped entirely, even when it carries a throwable.
      if (priority == Log.DEBUG) return
      if (priority == Log.VERBOSE) {
        FirebaseCrashlytics.getInstance().log(message)
      }

      // An info message is read as JSON in the form AnalyticsEvent.format writes. For example,
      // name "order" with parameter id "7" logs the event "order" with id = "7" in its bundle.
      if (priority == Log.INFO) {
        try {
          val event = AnalyticsEvent.fromJson(message)
          Bundle().also { bundle ->
            event.parameters.forEach {
              bundle.putString(it.key, it.value)
            }
            firebaseAnalytics.logEvent(event.name, bundle)
          }
        } catch (e: Exception) {
          // A message that fails to parse is logged as an event named by the whole message text,
          // with no parameters.
          firebaseAnalytics.logEvent(message, Bundle())
        }
      }

      // Only calls with a throwable reach here: ERROR records it, WARN logs just the message text,
      // and other priorities add nothing more.
      if (t != null) {
        when (priority) {
          Log.ERROR -> {
            FirebaseCrashlytics.getInstance().recordException(t)
          }
          Log.WARN -> FirebaseCrashlytics.getInstance().log(message)
          else -> {
          }
        }
      }
    }

  }

  companion object {
    /**
     * These are assigned in onCreate, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var applicationComponent: AppDependencies

    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * LoginActivity reads this to create its view model and to inject itself.
     */
    lateinit var graph: AppInjector

  }

}
