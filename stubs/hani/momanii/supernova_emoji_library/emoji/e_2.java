/* Stand-in for the SuperNova emoji library's People table (not served; the app calls it as e_2.a). */
package hani.momanii.supernova_emoji_library.emoji;

public final class e_2 {
    public static final Emojicon[] a = Emojicon.of(0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F609, 0x1F60A, 0x1F60D, 0x1F618, 0x1F61B, 0x1F622, 0x1F62D, 0x1F621, 0x1F44D, 0x1F44B);

    private e_2() {
    }
}
