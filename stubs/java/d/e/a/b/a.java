// Stand-in for the image picker library's (d.e.a.b, not served) picker settings: mode f (1 single,
// 2 multiple), theme h, flags i and j, and the limit set by a(int). The system picker used here
// applies only f.
package d.e.a.b;

public class a {
    public int f = 1;
    public int h;
    public boolean i;
    public boolean j;
    private int limit;

    public void a(int limit) {
        this.limit = limit;
    }
}
