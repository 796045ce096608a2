/* Stand-in for the SuperNova emoji library's Food table (not served; the app calls it as b.a). */
package hani.momanii.supernova_emoji_library.emoji;

public final class b {
    public static final Emojicon[] a = Emojicon.of(0x1F34E, 0x1F34C, 0x1F347, 0x1F353, 0x1F355, 0x1F354, 0x1F35F, 0x1F370, 0x1F36B, 0x2615, 0x1F377, 0x1F37A);

    private b() {
    }
}
