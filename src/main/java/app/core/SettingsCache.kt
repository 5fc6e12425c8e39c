/*
 * Keeps app settings and login state in the "settings" SharedPreferences and reads device facts
 * (Android ID, Wi-Fi IP and SSID, notification ringtones) from system services. Ringtone title and
 * owner id also go through BehaviorSubjects, so observers see changes made by saveRingtone,
 * saveLogin and resetSettings. resetSettings restores default settings, clears the login fields
 * and deletes every object in the Realm.
 */
package app.core

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.NetworkInfo
import android.net.Uri
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import com.valsalia.kds.api.LoginOwnerResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.realm.kotlin.Realm

class SettingsCache(
    private val realm: Realm,
    private val context: Context
) {

    /**
     * Fetched on each access; the platform hands back the same instance for the same name, so all
     * reads and edits share one store.
     */
    private val preferences: SharedPreferences
        get() = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
    /**
     * Seeded at construction with the stored ringtone's title, or an empty string when no ringtone
     * resolves.
     */
    private val ringtoneTitle = BehaviorSubject.createDefault(ringtoneTitle())
    /**
     * Lazy, so the stored owner id is read on first use; after that new values come only from
     * saveLogin and resetSettings.
     */
    private val ownerIdSubject by lazy { BehaviorSubject.createDefault(ownerId) }

    fun saveRingtone(uri: String, title: String) {
        with(preferences.edit()) {
            putString("ringtone_uri", uri)
            putString("ringtone_title", title)
            // apply() writes to disk in the background, but reads through preferences see the new
            // values at once.
            apply()
        }
        ringtoneTitle.onNext(title)
    }

    fun saveWarningSeconds(seconds: Int) {
        with(preferences.edit()) {
            putInt("warning_seconds", seconds)
            apply()
        }
    }

    fun saveDarkThemeEnabled(enabled: Boolean) {
        with(preferences.edit()) {
            putBoolean("enable_dark_theme", enabled)
            apply()
        }
    }

    fun saveSoundEnabled(enabled: Boolean) {
        with(preferences.edit()) {
            putBoolean("enable_sound", enabled)
            apply()
        }
    }

    fun saveLogin(data: LoginOwnerResponse, email: String) {
        with(preferences.edit()) {
            putInt("owner_id", data.credentials.ownerId)
            putString("cookie", data.credentials.cookie)
            putString("account_email", email)
            apply()
        }
        ownerIdSubject.onNext(data.credentials.ownerId)
    }

    fun resetSettings() {
        with(preferences.edit()) {
            putInt("owner_id", 0)
            putString("cookie", "")
            putString("account_email", "")
            // These defaults match the getters' fallbacks; ringtone_uri, enable_dark_theme and
            // display_name are left as they are.
            putInt("warning_seconds", 240)
            putInt("late_seconds", 420)
            putBoolean("enable_sound", true)
            val rt = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            putString("ringtone_title", rt.getTitle(context))
            // commit() writes synchronously, so the reset is on disk before the Realm is cleared.
            commit()
        }

        // writeBlocking returns after the transaction, so every stored object is gone before owner
        // id 0 is emitted.
        realm.writeBlocking {
            deleteAll()
        }
        ownerIdSubject.onNext(0)
    }

    val accountEmail: String?
        get() = preferences.getString("account_email", "")

    val cookie: String?
        get() = preferences.getString("cookie", "")

    val deviceId: String
        get() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    val displayName: String?
        get() = preferences.getString("display_name", Build.MODEL)

    val isDarkThemeEnabled: Boolean
        get() = preferences.getBoolean("enable_dark_theme", false)

    val isSoundEnabled: Boolean
        get() = preferences.getBoolean("enable_sound", true)

    val ipAddress: String
        get() {
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val ip = wifiManager.connectionInfo.ipAddress

            return String.format(
                "%d.%d.%d.%d",
                ip and 0xff,
                ip shr 8 and 0xff,
                ip shr 16 and 0xff,
                ip shr 24 and 0xff)
        }

    val lateSeconds: Int
        get() = preferences.getInt("late_seconds", 420)

    val wifiSsid: String?
        @SuppressLint("MissingPermission")
        get() {
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

            if (wifiManager.isWifiEnabled) {
                val wifiInfo = wifiManager.connectionInfo

                if (wifiInfo != null) {
                    val state = WifiInfo.getDetailedStateOf(wifiInfo.supplicantState)

                    // The SSID is returned once associated, including while an IP is still being
                    // obtained; every other case falls through to null.
                    if (state == NetworkInfo.DetailedState.CONNECTED || state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                        return wifiInfo.ssid
                    }

                }
            }

            return null
        }

    val ownerId: Int
        get() = preferences.getInt("owner_id", 0)

    val ringtone: Ringtone?
        get() {
            // Without a default notification URI there is no fallback, so null comes back even if
            // a ringtone URI was saved.
            val defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) ?: return null

                return RingtoneManager.getRingtone(context, Uri.parse(preferences
                .getString("ringtone_uri", defaultUri.toString())))
        }

    fun getRingtoneFor(uri: Uri?): Ringtone? {
        val defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // A null uri gives null; the default URI is only checked to exist and is never used in its
        // place.
        if (defaultUri == null || uri == null)
            return null

        return RingtoneManager.getRingtone(context, uri)
    }

    fun ringtoneTitle(): String {
        val ringtone = ringtone ?: return ""
        return ringtone.getTitle(context)
    }

    fun loadRingtoneOptions(): Map<String, String> {
        val ringtoneManager = RingtoneManager(context)
        ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION)

        val cursor: Cursor = ringtoneManager.cursor
        val ringtones = HashMap<String, String>()

        // Keys are titles, so ringtones sharing a title keep only the last one read; each value
        // joins the base URI and the row id.
        while (cursor.moveToNext()) {
            val id = cursor.getString(RingtoneManager.ID_COLUMN_INDEX)

            ringtones.put(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX),
                cursor.getString(RingtoneManager.URI_COLUMN_INDEX) +
                        "/" +
                        id)
        }

        cursor.close()

        return ringtones
    }

    fun getWarningSeconds() = preferences.getInt("warning_seconds", 240)

    /**
     * Same test as ownerId != 0, so saveLogin sets it and resetSettings clears it.
     */
    val isLoggedIn: Boolean
        get() = preferences.getInt("owner_id", 0) != 0

    fun observeRingtoneTitle(): Observable<String> = ringtoneTitle.hide()

    fun observeOwnerId(): Observable<Int> = ownerIdSubject.hide()

    fun saveLateSeconds(lateSeconds: Int) {
        with(preferences.edit()) {
            putInt("late_seconds", lateSeconds)
            apply()
        }
    }
}
