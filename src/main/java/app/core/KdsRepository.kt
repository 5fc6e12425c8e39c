/*
 * Facade over SettingsCache for settings and stored account data, and over RemoteRepository for
 * account requests. Of the remote calls only login writes to the cache, saving credentials and
 * email after an "ok" result; logOut and restorePassword just return the server response.
 */
package app.core

import android.media.Ringtone
import android.net.Uri
import com.valsalia.kds.api.LogOutOwnerRequest
import com.valsalia.kds.api.LogOutOwnerResponse
import com.valsalia.kds.api.LoginOwnerRequest
import com.valsalia.kds.api.LoginOwnerResponse
import com.valsalia.kds.api.RestorePasswordRequest
import com.valsalia.kds.api.RestorePasswordResponse
import com.valsalia.kds.api.ServerError
import io.reactivex.rxjava3.core.Observable

class KdsRepository(
    private val remoteRepository: RemoteRepository,
    private val cacheRepository: SettingsCache
) {

    /* Setters */

    fun setLateSeconds(lateSeconds: Int) {
        cacheRepository.saveLateSeconds(lateSeconds)
    }

    fun setRingtone(uri: String, title: String) {
        cacheRepository.saveRingtone(uri, title)
    }

    fun setWarningSeconds(seconds: Int) {
        cacheRepository.saveWarningSeconds(seconds)
    }
    
    fun resetSettings() {
        cacheRepository.resetSettings()
    }

    fun setSoundEnabled(enabled: Boolean) {
        cacheRepository.saveSoundEnabled(enabled)
    }

    fun setDarkThemeEnabled(enabled: Boolean) {
        cacheRepository.saveDarkThemeEnabled(enabled)
    }

    /* Getters */

    val accountEmail: String get() = cacheRepository.accountEmail.toString()

    /**
     * toString() turns a stored null into the text "null"; a missing key reads as an empty string,
     * as with accountEmail.
     */
    val cookie: String get() = cacheRepository.cookie.toString()

    val deviceId: String get() = cacheRepository.deviceId

    val displayName: String get() = cacheRepository.displayName.toString()

    val ipAddress: String get() = cacheRepository.ipAddress

    val lateSeconds: Int get() = cacheRepository.lateSeconds

    /**
     * Zero means nobody is logged in, the same test isLoggedIn uses.
     */
    val ownerId: Int get() = cacheRepository.ownerId

    val ringtone: Ringtone? get() = cacheRepository.ringtone

    fun getRingtoneFor(uri: Uri?): Ringtone? = cacheRepository.getRingtoneFor(uri)

    fun getRingtoneTitle(): String = cacheRepository.ringtoneTitle()

    fun loadRingtoneOptions() = cacheRepository.loadRingtoneOptions()

    /**
     * Falls back to 240 seconds when never set.
     */
    val warningSeconds get() = cacheRepository.getWarningSeconds()

    val wifiSsid get() = cacheRepository.wifiSsid

    val isDarkThemeEnabled get() = cacheRepository.isDarkThemeEnabled

    val isLoggedIn get() = cacheRepository.isLoggedIn

    val isSoundEnabled get() = cacheRepository.isSoundEnabled

    /**
     * Emits the current owner id on subscribe, then the new id after each login and 0 after each
     * resetSettings.
     */
    fun observeOwnerId(): Observable<Int> = cacheRepository.observeOwnerId()

    /**
     * Emits the current title, then each title given to setRingtone; resetSettings pushes no new
     * title.
     */
    fun observeRingtoneTitle(): Observable<String> = cacheRepository.observeRingtoneTitle()

    fun login(loginOwner: LoginOwnerRequest): LoginOwnerResponse {
        // Any exception from the request reaches the caller unchanged.
        val response = remoteRepository.request(loginOwner, LoginOwnerResponse::class.java)

        // Any result other than "ok" throws with the result code, and nothing is saved.
        if (response.result != "ok") {
            throw ServerError(response.result)
        }

        // Saving only after the check keeps a failed login from replacing the stored owner and
        // cookie.
        cacheRepository.saveLogin(response, loginOwner.email)
        return response
    }

    fun logOut(logOut: LogOutOwnerRequest): LogOutOwnerResponse {
        return remoteRepository.request(logOut, LogOutOwnerResponse::class.java)
    }

    fun restorePassword(restorePassword: RestorePasswordRequest): RestorePasswordResponse {
        return remoteRepository.request(restorePassword, RestorePasswordResponse::class.java)
    }
}
