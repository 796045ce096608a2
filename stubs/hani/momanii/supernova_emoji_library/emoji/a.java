/* Stand-in for the SuperNova emoji library's Nature table (not served; the app calls it as a.a). */
package hani.momanii.supernova_emoji_library.emoji;

public final class a {
    public static final Emojicon[] a = Emojicon.of(0x1F436, 0x1F431, 0x1F42D, 0x1F430, 0x1F43B, 0x1F43C, 0x1F42F, 0x1F981, 0x1F338, 0x1F339, 0x1F33B, 0x1F332);

    private a() {
    }
}
