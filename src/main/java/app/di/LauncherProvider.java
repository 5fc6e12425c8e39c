package app.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import store.StoreService;

public abstract class LauncherProvider implements Factory {

    /**
     * Static entry point that passes the context on to the launcher module.
     */
    public static StoreService provideLauncher(HuaweiStoreProvider module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.createStoreService(context));
    }
}
