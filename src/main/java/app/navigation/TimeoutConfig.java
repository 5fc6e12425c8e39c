/*
 * Holds one shared final constant that fixes the time unit to minutes.
 */
package app.navigation;

import java.util.concurrent.TimeUnit;

public abstract class TimeoutConfig {
    public static final TimeUnit timeUnit = TimeUnit.MINUTES;

}
