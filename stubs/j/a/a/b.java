// Stand-in for Plaid's ColorUtils, which the app calls under the obfuscated name j.a.a.b (copied sample
// code, not served): lightness of a palette (b: 0 dark, 1 light, 2 unknown) or of a bitmap pixel
// (a: true when light), its most populous swatch, a status-bar scrim of a colour, and a colour with a given alpha.
package j.a.a;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.palette.graphics.Palette;

public final class b {

    public static final int IS_DARK = 0;
    public static final int IS_LIGHT = 1;
    public static final int LIGHTNESS_UNKNOWN = 2;

    private b() {
    }

    /** Whether the palette's most populous colour is light. */
    public static int b(Palette palette) {
        Palette.Swatch swatch = a(palette);
        if (swatch == null) {
            return LIGHTNESS_UNKNOWN;
        }
        return swatch.getHsl()[2] > 0.5f ? IS_LIGHT : IS_DARK;
    }

    /** Whether the bitmap's pixel at (x, y) is light. */
    public static boolean a(Bitmap bitmap, int x, int y) {
        int pixel = bitmap.getPixel(Math.min(Math.max(x, 0), bitmap.getWidth() - 1), Math.min(Math.max(y, 0), bitmap.getHeight() - 1));
        double luminance = (0.299 * Color.red(pixel) + 0.587 * Color.green(pixel) + 0.114 * Color.blue(pixel)) / 255d;
        return luminance > 0.5;
    }

    /** The swatch with the most pixels, or null. */
    public static Palette.Swatch a(Palette palette) {
        Palette.Swatch best = null;
        if (palette != null) {
            for (Palette.Swatch swatch : palette.getSwatches()) {
                if (best == null || swatch.getPopulation() > best.getPopulation()) {
                    best = swatch;
                }
            }
        }
        return best;
    }

    /** The colour made lighter (light colours) or darker (dark ones) by the fraction, for a scrim. */
    public static int a(int color, boolean isLight, float fraction) {
        float[] hsl = new float[3];
        androidx.core.graphics.ColorUtils.colorToHSL(color, hsl);
        float multiplier = isLight ? 1f + fraction : 1f - fraction;
        hsl[2] = Math.max(0f, Math.min(1f, hsl[2] * multiplier));
        return androidx.core.graphics.ColorUtils.HSLToColor(hsl);
    }

    /** The colour with its alpha set to the fraction (0 transparent, 1 opaque). */
    public static int a(int color, float alpha) {
        return (color & 0x00ffffff) | ((int) (255 * alpha) << 24);
    }
}
