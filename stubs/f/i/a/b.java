// Stand-in for the URL detector library the app calls obfuscated as f.i.a.b (not served):
// b(text, strict) finds the web addresses in a text; a() lists them.
package f.i.a;

import android.util.Patterns;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public final class b {

    private final List<a> found;

    private b(List<a> found) {
        this.found = found;
    }

    public static b b(String text, boolean strict) {
        List<a> found = new ArrayList<>();
        if (text != null) {
            Matcher matcher = Patterns.WEB_URL.matcher(text);
            while (matcher.find()) {
                found.add(new a(matcher.group()));
            }
        }
        return new b(found);
    }

    public List<a> a() {
        return found;
    }
}
