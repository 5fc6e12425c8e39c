package host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import app.R
import backend.BackendServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.nio.file.Path

/**
 * Not a test: the app's host for a run by hand (README, "Start the app"). Robolectric plays Android:
 * it creates the Application named in the manifest and starts the launcher activity from its launch
 * intent, then keeps the main looper running until the command is stopped or -Dhost.seconds pass.
 * The backend stand-in from stubs/ listens on the port of the app's server_url setting. A picture
 * of the current screen is written to target/screen.png at the start and every few seconds.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppHost {

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric's device has no id of its own, as every real one has
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "4b1d2c3e5f607182")
        // The port comes from server_url, so the app reaches this server with its settings
        // unchanged.
        val backend = BackendServer(Uri.parse(app.getString(R.string.server_url)).port)
        backend.loadAccounts(Path.of("stubs/backend/accounts.json"))
        backend.start()
        println("backend stand-in listening on ${backend.url()}")
        // The launch intent comes from the manifest; !! fails at once if the manifest has no
        // launcher activity.
        var activity = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // A missing or zero host.seconds runs until the command is stopped; any positive value
        // limits the run.
        val seconds = System.getProperty("host.seconds", "0").toLong()
        // For example, -Dhost.seconds=30 ends the loop 30 000 ms after this line.
        val end = if (seconds > 0) System.currentTimeMillis() + seconds * 1000 else Long.MAX_VALUE
        // Starts at 0, so the first round takes a picture.
        var nextPicture = 0L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // Each activity start becomes the current activity, so the loop always idles and draws
            // the screen in front.
            shadowOf(activity).nextStartedActivity?.let { activity = launch(it) }
            if (System.currentTimeMillis() >= nextPicture) {
                picture(activity)
                nextPicture = System.currentTimeMillis() + 3000
            }
            // The 50 ms pause keeps the loop from spinning; pictures are taken at most every 3000
            // ms.
            Thread.sleep(50)
        }
        backend.stop()
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent): Activity {
        println("starting ${intent.component!!.className}")
        // Only explicit intents work here: the class is loaded from the component, and !! fails on
        // an intent without one.
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun picture(activity: Activity) {
        val view = activity.window.decorView
        // coerceAtLeast(1) because createBitmap rejects a width or height of zero, which the
        // window has before its first layout.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Each picture overwrites the last one, so the file always shows the latest screen.
        File("target").mkdirs()
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
