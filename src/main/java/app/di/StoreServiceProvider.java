package app.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import store.StoreService;

/**
 * Abstract, so it is used only through its static method.
 */
public abstract class StoreServiceProvider implements Factory {

    /**
     * Static entry point that passes the context on to the store module.
     */
    public static StoreService provideStoreService(HuaweiStoreModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.createStoreService(context));
    }
}
