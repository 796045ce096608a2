/* Stand-in for the SuperNova emoji library's Places table (not served; the app calls it as d_2.a). */
package hani.momanii.supernova_emoji_library.emoji;

public final class d_2 {
    public static final Emojicon[] a = Emojicon.of(0x1F697, 0x1F695, 0x1F68C, 0x1F6B2, 0x2708, 0x1F680, 0x1F3E0, 0x1F3D6, 0x1F5FC, 0x1F30D);

    private d_2() {
    }
}
