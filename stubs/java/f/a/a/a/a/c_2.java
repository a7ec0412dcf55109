// Stand-in for GPUImage (a renderer, not rebuilt): GPUImage3x3ConvolutionFilter.
package f.a.a.a.a;

public class c_2 extends I {
    /** The 3x3 kernel, row by row. */
    public float[] q;
    /** The kernel's uniform location. */
    public int r;
}
