package app.di;

import android.content.Context;

import inject.Checks;
import inject.Factory;
import launcher.Launcher;

public abstract class LauncherProvider implements Factory {

    /**
     * Static entry point that passes the context on to the launcher module.
     */
    public static Launcher provideLauncher(LauncherModule module, Context context) {
        return Checks.requireProvidedValue(module.provideLauncher(context));
    }
}
