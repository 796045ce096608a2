/*
 * Stand-in for the SuperNova emoji library's Emojicon (not served): one emoji, built from its code
 * points. The app reads its text under both names it calls, getEmoji() and a().
 */
package hani.momanii.supernova_emoji_library.emoji;

public class Emojicon {
    private final String emoji;

    private Emojicon(String emoji) {
        this.emoji = emoji;
    }

    static Emojicon[] of(int... codePoints) {
        Emojicon[] out = new Emojicon[codePoints.length];
        for (int i = 0; i < codePoints.length; i++) {
            out[i] = new Emojicon(new String(Character.toChars(codePoints[i])));
        }
        return out;
    }

    public String getEmoji() {
        return emoji;
    }

    public String a() {
        return emoji;
    }
}
