/*
 * Routes AnalyticsTracker events into Mixpanel once start() runs, sets the Mixpanel identity from
 * the interactor's owner id, and flushes queued events on stop().
 */
package app.core

import app.kitchen.Service
import com.mixpanel.android.mpmetrics.MixpanelAPI
import timber.log.Timber
import usecase.AnalyticsInteractor

class AnalyticsService(
    private val mixpanel: MixpanelAPI,
    private val interactor: AnalyticsInteractor
) : Service {

    override fun start() {
        AnalyticsTracker.setHandler { event, params ->
            mixpanel.track(event, params.takeIf {
                // Empty parameter objects go to Mixpanel as null.
                it.length() > 0
            })
        }
        interactor.execute(
            onSuccess = { ownerId ->
                if (ownerId > 0) {
                    mixpanel.identify(ownerId.toString())
                } else {
                    mixpanel.reset()
                }
            },
            onFailure = {
                Timber.e(it)
            }
        )
    }

    override fun stop() {
        mixpanel.flush()
    }
}
