// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageMonochromeFilter.
package f.a.a.a.a;

public class ba extends I { public ba(float a, float[] b) {} }
