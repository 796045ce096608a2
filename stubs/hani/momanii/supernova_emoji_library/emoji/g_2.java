/* Stand-in for the SuperNova emoji library's Symbols table (not served; the app calls it as g_2.a). */
package hani.momanii.supernova_emoji_library.emoji;

public final class g_2 {
    public static final Emojicon[] a = Emojicon.of(0x2764, 0x1F494, 0x1F495, 0x1F496, 0x2728, 0x2B50, 0x1F525, 0x1F4AF, 0x2705, 0x274C);

    private g_2() {
    }
}
