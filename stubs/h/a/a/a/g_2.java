// Stand-in for an unidentified obfuscated text helper (h.a.a.a.g_2, not served) that message and
// caption text pass through before being shown; the text is shown as it is.
package h.a.a.a;

public final class g_2 {

    private g_2() {
    }

    public static CharSequence a(String text, boolean flag) {
        return text;
    }
}
