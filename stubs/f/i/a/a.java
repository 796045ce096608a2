// Stand-in for one address found by the URL detector the app calls obfuscated as f.i.a (not served).
package f.i.a;

public final class a {

    private final String url;

    a(String url) {
        this.url = url;
    }

    /** The address as found. */
    public String a() {
        return url;
    }
}
