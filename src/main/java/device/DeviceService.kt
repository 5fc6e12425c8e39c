package device

import android.content.Context
import android.net.ConnectivityManager
import io.reactivex.rxjava3.core.Single

/**
 * The device's network state, as Android's connectivity service reports it.
 */
class DeviceService(private val context: Context) {

    /**
     * Emits whether the active network is connected at the time of subscription.
     */
    fun isOnline(): Single<Boolean> = Single.fromCallable {
        // Read on each subscription, so subscribing again reports the current state.
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network counts as offline.
        connectivity.activeNetworkInfo?.isConnected == true
    }
}
