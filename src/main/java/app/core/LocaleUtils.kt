/*
 * Tells whether the current default locale lays text out right to left, read again on every call.
 */
package app.core

import android.text.TextUtils
import android.view.View
import java.util.Locale

object LocaleUtils {

    fun isRtl(): Boolean =
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
}
