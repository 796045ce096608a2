/* Stand-in for the SuperNova emoji library's Activity table (not served; the app calls it as c.a). */
package hani.momanii.supernova_emoji_library.emoji;

public final class c {
    public static final Emojicon[] a = Emojicon.of(0x26BD, 0x1F3C0, 0x1F3C8, 0x26BE, 0x1F3BE, 0x1F3C6, 0x1F3B8, 0x1F3A4, 0x1F3A8, 0x1F3AE);

    private c() {
    }
}
