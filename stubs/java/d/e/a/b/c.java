// Stand-in for the image picker library's (d.e.a.b, not served) picked image: its file path in c.
package d.e.a.b;

public class c {
    public final String c;

    public c(String path) {
        c = path;
    }
}
