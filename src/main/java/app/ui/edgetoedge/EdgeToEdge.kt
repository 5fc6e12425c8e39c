package app.ui.edgetoedge

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.navigation.ColorRes

private val barInsetTypes =
    WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.captionBar() or WindowInsetsCompat.Type.displayCutout()

/**
 * Enables edge-to-edge display with scrim handling for an existing Dialog.
 */
fun Dialog.enableDialogEdgeToEdge() {
    // Throws IllegalArgumentException if the dialog has no window yet, so call this only once a
    // window exists.
    val window = requireNotNull(this.window)
    val statusBarColor = ResourcesCompat.getColor(context.resources, ColorRes.dialogStatusBarScrim, context.theme)

    applyInsetScrim(
        window = window,
        statusBarColor = statusBarColor,
        lightStatusBars = true,
        contentColor = ResourcesCompat.getColor(context.resources, ColorRes.contentScrim, context.theme),
    )
}

fun AppCompatActivity.enableActivityEdgeToEdge() {
    applyInsetScrim(
        window = window,
        statusBarColor = ResourcesCompat.getColor(resources, ColorRes.activityStatusBarScrim, theme),
        contentColor = ResourcesCompat.getColor(resources, ColorRes.contentScrim, theme),
    )
}

/**
 * Lets the window draw behind the system bars and paints scrims behind the status bar,
 * the navigation bar and the content. Only has an effect on API 23 and above.
 *
 * @param window The window that the scrim will be applied to.
 * @param statusBarColor A color integer of the scrim that is applied behind the status bar, or
 * `0` to not apply a status bar scrim.
 * @param lightStatusBars Whether the status bars should appear light or not.
 * @param contentColor A color integer of the scrim that is applied behind the content.
 */
fun applyInsetScrim(
    window: Window,
    statusBarColor: Int,
    lightStatusBars: Boolean = false,
    contentColor: Int,
) {
    // Below API 23 nothing is changed, and the window keeps fitting system windows.
    if (Build.VERSION.SDK_INT >= 23) {
        // The window now draws behind the bars, and the listener below puts the bar sizes back as
        // padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v, insets ->
            onApplyInsets(
                window = window,
                statusBarColor = statusBarColor,
                contentColor = contentColor,
                lightStatusBars = lightStatusBars,
                v = v,
                insets = insets,
            )
        }
    }
}

private fun onApplyInsets(
    window: Window,
    statusBarColor: Int,
    contentColor: Int,
    lightStatusBars: Boolean,
    v: View,
    insets: WindowInsetsCompat,
): WindowInsetsCompat {
    val typeMask: Int = barInsetTypes
    val barInsets = insets.getInsets(typeMask)

    // Reuses a scrim drawable already set as the background, so repeated inset passes update it
    // instead of replacing it.
    val result = (v.background as? SystemBarScrimDrawable) ?: SystemBarScrimDrawable()

    // A transparent status bar color (0) reserves no status bar area, and the content scrim fills
    // that space instead.
    val statusBarInsets = if (statusBarColor != Color.TRANSPARENT) {
        insets.getInsets(WindowInsetsCompat.Type.statusBars() and typeMask)
    } else {
        Insets.NONE
    }

    // On API 26 and above the navigation bar scrim gets no area. Below that it gets the insets for
    // the navigationBars() bits of the mask.
    val navigationBarInsets = if (Build.VERSION.SDK_INT >= 26) {
        Insets.NONE
    } else {
        insets.getInsets(WindowInsetsCompat.Type.navigationBars() and typeMask)
    }

    result.updateScrim(
        statusBarColor,
        statusBarInsets,
        contentColor,
        navigationBarInsets,
    )

    v.background = result

    // Padding equals the combined bar insets, so children stay clear of the bars while the
    // background scrim still spans the whole view.
    v.setPadding(barInsets.left, barInsets.top, barInsets.right, barInsets.bottom)

    val insetsController = WindowInsetsControllerCompat(window, v)
    insetsController.isAppearanceLightStatusBars = lightStatusBars

    if (Build.VERSION.SDK_INT >= 26) {
        // Only the night bits of uiMode are compared, so every mode other than UI_MODE_NIGHT_YES
        // passes true.
        val nightModeFlag = window.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        insetsController.isAppearanceLightNavigationBars = nightModeFlag != Configuration.UI_MODE_NIGHT_YES
    }

    // The mask types are returned as zero insets, so descendants do not pad for the same bars a
    // second time.
    return WindowInsetsCompat.Builder(insets)
        .setInsets(typeMask, Insets.of(0, 0, 0, 0))
        .build()
}
