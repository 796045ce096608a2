/* Stand-in for the SuperNova emoji library's Objects table (not served; the app calls it as f_2.a). */
package hani.momanii.supernova_emoji_library.emoji;

public final class f_2 {
    public static final Emojicon[] a = Emojicon.of(0x1F4F1, 0x1F4BB, 0x1F4F7, 0x1F4A1, 0x1F381, 0x1F388, 0x1F389, 0x1F48D, 0x1F4DA, 0x2709);

    private f_2() {
    }
}
