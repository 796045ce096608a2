// Stand-in for the Genius blur library's stack blur, which the app calls obfuscated as
// net.qiujuer.genius.blur.a (not served): a(bitmap, radius, canReuse) blurs in Java with two box passes.
package net.qiujuer.genius.blur;

import android.graphics.Bitmap;

public final class a {

    private a() {
    }

    public static Bitmap a(Bitmap source, int radius, boolean canReuse) {
        Bitmap bitmap = canReuse && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[pixels.length];
        pass(pixels, out, w, h, radius, true);
        pass(out, pixels, w, h, radius, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** One box-blur pass along rows (horizontal) or columns. */
    private static void pass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                long ar = 0, rr = 0, gg = 0, bb = 0;
                int n = 0;
                // Every pixel within reach counts equally here, whereas a stack blur weights
                // pixels by their nearness to the centre, so the results differ.
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    ar += (p >>> 24) & 0xff;
                    rr += (p >> 16) & 0xff;
                    gg += (p >> 8) & 0xff;
                    bb += p & 0xff;
                    n++;
                }
                int value = (int) (((ar / n) << 24) | ((rr / n) << 16) | ((gg / n) << 8) | (bb / n));
                if (horizontal) {
                    out[line * w + i] = value;
                } else {
                    out[i * w + line] = value;
                }
            }
        }
    }
}
