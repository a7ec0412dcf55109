// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageFilter, the base filter. Filters keep
// no GL state here; they only stand for the effect chosen.
package f.a.a.a.a;

public class I {
    public I() {}

    public I(String vertexShader, String fragmentShader) {}

    public void b(int location, float[] value) {}
}
