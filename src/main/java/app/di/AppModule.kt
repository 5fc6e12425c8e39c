/*
 * Builds the app's shared objects by hand: Gson, the Realm configuration and instance, the
 * repository, analytics, discovery and navigation. The providers feed each other. The Realm config
 * goes into provideRealm. That Realm and the Gson go into provideKdsRepository. The resulting
 * KdsRepository then goes into provideAnalyticsInteractor and provideBroadcastDiscovery. The
 * module keeps no state besides the context and the token, so keeping single instances is up to
 * the caller.
 */
package app.di

import android.content.Context
import app.core.ApiClient
import app.core.KdsRepository
import app.core.SettingsCache
import app.navigation.ScreenNavigator
import app.kitchen.BroadcastDiscovery
import usecase.AnalyticsInteractor
import usecase.OwnerIdUseCase
import kds.receipt.ReceiptRepository
import kds.receipt.OpenReceiptRepository
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valsalia.kds.api.DiningOption
import com.valsalia.kds.api.OpenReceipt
import com.valsalia.kds.api.Option
import com.valsalia.kds.api.ReceiptItem
import com.valsalia.kds.api.Variant
import com.valsalia.kds.api.Voided
import com.valsalia.kds.extensions.RealmListGsonMapper
import com.valsalia.kds.extensions.RealmSetGsonMapper
import io.reactivex.rxjava3.schedulers.Schedulers
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import javax.inject.Provider
import com.mixpanel.android.mpmetrics.MixpanelAPI
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmSet
import okhttp3.OkHttpClient

class AppModule(
    val context:Context,
    private val mixPanelToken: String
    ) {
    fun provideAnalyticsInteractor(dataRepository: KdsRepository): AnalyticsInteractor {
        return OwnerIdUseCase(dataRepository)
    }

    fun provideBroadcastDiscovery(dataRepository: KdsRepository, gson: Gson): BroadcastDiscovery {
        return BroadcastDiscovery(Schedulers.io(),dataRepository,gson)
    }

    fun provideKdsRepository(gson: Gson, realm: Realm, url: Provider<*>): KdsRepository {
        // The URL provider is read once, at this call, and its value must be a String or the cast
        // throws ClassCastException. Each repository built here gets its own new OkHttpClient.
        val api =  ApiClient(gson,OkHttpClient(),url.get() as String)
        return KdsRepository(api,SettingsCache(realm,context))
    }

    fun provideGson(): Gson {
        // HTML escaping is turned off, so characters such as < and & are written literally in the
        // JSON instead of as unicode escapes.
        return GsonBuilder()
            .setExclusionStrategies(RealmExclusionStrategy())
            .registerTypeAdapter(RealmList::class.java, RealmListGsonMapper())
            .registerTypeAdapter(RealmSet::class.java, RealmSetGsonMapper())
            .disableHtmlEscaping()
            .create()

    }

    fun provideMixpanel(): MixpanelAPI {
         // Uses the token passed to the constructor and turns off the Mixpanel client's own
         // logging.
         return MixpanelAPI.getInstance(context,mixPanelToken,true).also {
            it.setEnableLogging(false)
        }
    }

    fun provideScreenNavigator(): ScreenNavigator {
        return ScreenNavigator()
    }

    fun provideRealm(config: RealmConfiguration): Realm {
        return Realm.open(config)
    }

    fun provideRealmConfig(): RealmConfiguration {
        return RealmConfiguration.Builder(
            setOf(
                OpenReceipt::class,
                ReceiptItem::class,
                Variant::class,
                DiningOption::class,
                Voided::class,
                Option::class
            )
        )
            .schemaVersion(2)
            .deleteRealmIfMigrationNeeded()
            .build()
    }

    /**
     * Binds the open-receipt implementation to the ReceiptRepository type without wrapping it.
     */
    fun provideReceiptRepository(repository: OpenReceiptRepository): ReceiptRepository {
        return repository
    }

    // Keeps Realm's generated fields out of JSON serialization
    class RealmExclusionStrategy : ExclusionStrategy {
        override fun shouldSkipClass(clazz: Class<*>?): Boolean {
            return false
        }

        /**
         * Matches on the field name prefix only, for any class, and a null field is kept.
         */
        override fun shouldSkipField(field: FieldAttributes?): Boolean {
            return field?.name?.startsWith("io_realm_kotlin_") ?: false
        }
    }
}
