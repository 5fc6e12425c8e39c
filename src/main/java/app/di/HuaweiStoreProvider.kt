package app.di

import android.content.Context
import O1.StoreService
import O1.HuaweiStoreService
import O1.StoreType

class HuaweiStoreProvider {
    fun createStoreService(context: Context): StoreService {
        // Each call builds a new instance bound to the given context.
        return HuaweiStoreService(context, StoreType.metrics("huaweiStore"))
    }
}
