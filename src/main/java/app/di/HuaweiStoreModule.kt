/*
 * Creates the Huawei-backed store service, with the store type looked up by its key.
 */
package app.di

import android.content.Context
import store.StoreService
import store.HuaweiStoreService
import store.StoreType

class HuaweiStoreModule {
    fun createStoreService(context: Context): StoreService {
        return HuaweiStoreService(context, StoreType.fromKey("huaweiStore"))
    }
}
