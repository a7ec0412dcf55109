// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageToneCurveFilter. It reads the curves of
// a Photoshop .acv stream; they are not drawn.
package f.a.a.a.a;

import android.graphics.PointF;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Fa extends I {
    /** The curves read (composite, red, green, blue, ...), points as (input, output) in 0..1. */
    public PointF[][] a;

    /** Big-endian shorts: version, curve count, then per curve its point count and (output, input) pairs. */
    public void b(InputStream in) {
        try (DataInputStream s = new DataInputStream(in)) {
            s.readShort();
            a = new PointF[s.readShort()][];
            for (int i = 0; i < a.length; i++) {
                a[i] = new PointF[s.readShort()];
                for (int j = 0; j < a[i].length; j++) {
                    float y = s.readShort() / 255f;
                    a[i][j] = new PointF(s.readShort() / 255f, y);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
