/*
 * Resolves theme attributes to colors and color state lists, and mixes colors. Resolution goes
 * through AttrResolver: a TypedValue with a resource id is looked up through ContextCompat, while
 * one without uses its raw data as the color. The OrThrow paths fail when the attribute is absent;
 * the others fall back to null or a default. Blending scales an overlay's alpha and composites the
 * result over a base color.
 */
package color;

import attrs.AttrResolver;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

public abstract class ColorUtils {

    /**
     * Scales the color's own alpha by alpha/255 using integer division: a color alpha of 128 with
     * alpha 128 gives 128*128/255 = 64. alpha is expected to be in 0..255.
     */
    public static int multiplyAlpha(int color, int alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(
                color,
                Color.alpha(color) * alpha / 255
        );
    }

    /**
     * Returns defaultValue only when the attribute is not found; a found attribute whose data is 0
     * still yields 0.
     */
    public static int getThemeColor(Context context, int name, int defaultValue) {
        Integer resolved = resolveThemeColorOrNull(context, name);
        return resolved != null ? resolved : defaultValue;
    }

    public static int resolveNamedColor(Context context, int mainName, String rootName) {
        TypedValue value = AttrResolver.resolveOrThrow(context, mainName, rootName);
        return getColorFromValue(context, value);
    }

    public static int resolveViewColor(View view, int mainName) {
        TypedValue value = AttrResolver.resolveViewOrThrow(view, mainName);
        return getColorFromValue(view.getContext(), value);
    }

    /**
     * Uses the view's context with getThemeColor rather than the view-based resolver that
     * resolveViewColor uses.
     */
    public static int resolveViewColorOrDefault(View view, int mainName, int defaultValue) {
        return getThemeColor(view.getContext(), mainName, defaultValue);
    }

    public static Integer resolveThemeColorOrNull(Context context, int mainName) {
        TypedValue value = AttrResolver.resolve(context, mainName);
        return value != null ? getColorFromValue(context, value) : null;
    }

    public static ColorStateList resolveColorStateList(Context context, int mainName, ColorStateList fallback) {
        TypedValue typedValue = AttrResolver.resolve(context, mainName);
        ColorStateList stateList = typedValue != null
                ? getColorStateListFromValue(context, typedValue)
                : null;
        return stateList != null ? stateList : fallback;
    }

    /**
     * Unlike resolveColorStateList, a value with neither a resource id nor non-zero data returns
     * null here, so an inline color of 0 counts as absent.
     */
    public static ColorStateList resolveColorStateListOrNull(Context context, int mainName) {
        TypedValue value = AttrResolver.resolve(context, mainName);
        if (value == null) {
            return null;
        }
        if (value.resourceId != 0x00) {
            return ContextCompat.getColorStateList(context, value.resourceId);
        } else if (value.data != 0x00) {
            return ColorStateList.valueOf(value.data);
        }
        return null;
    }

    /**
     * Luminance above 0.5 counts as light. Example: white gives 1.0 and is light; opaque grey
     * 0xFF808080 gives about 0.22 and is not.
     */
    public static boolean isLight(int color) {
        return color != Color.TRANSPARENT && androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5;
    }

    /**
     * Arguments are swapped for compositeColors, which takes the foreground first; the result is
     * foreground drawn over background.
     */
    public static int composite(int background, int foreground) {
        return androidx.core.graphics.ColorUtils.compositeColors(foreground, background);
    }

    /**
     * strength scales the overlay's alpha with rounding before compositing over base; alpha 255 at
     * strength 0.5 gives Math.round(127.5) = 128. setAlphaComponent rejects alpha outside 0..255,
     * so strength above 1 fails for an opaque color.
     */
    public static int blendWithAlpha(int base, int color, float strength) {
        int adjusted = androidx.core.graphics.ColorUtils.setAlphaComponent(
                color,
                Math.round(Color.alpha(color) * strength)
        );
        return composite(base, adjusted);
    }

    /**
     * Both attributes must exist, because resolveViewColor uses the throwing resolver.
     */
    public static int blendViewColors(View view, int baseName, int overlay, float strength) {
        int baseColor = resolveViewColor(view, baseName);
        int overlayColor = resolveViewColor(view, overlay);
        return blendWithAlpha(baseColor, overlayColor, strength);
    }

    /**
     * A resource id takes precedence over inline data, so color resources are followed while
     * literal colors come straight from data.
     */
    private static int getColorFromValue(Context context, TypedValue value) {
        if (value.resourceId != 0x00) {
            return ContextCompat.getColor(context, value.resourceId);
        }
        return value.data;
    }

    /**
     * With no resource id, the raw data becomes a single-color state list, even when data is 0.
     */
    private static ColorStateList getColorStateListFromValue(Context context, TypedValue value) {
        if (value.resourceId != 0x00) {
            return ContextCompat.getColorStateList(context, value.resourceId);
        }
        return ColorStateList.valueOf(value.data);
    }
}
