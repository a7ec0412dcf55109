// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageBoxBlurFilter.
package f.a.a.a.a;

public class g_2 extends I { }
