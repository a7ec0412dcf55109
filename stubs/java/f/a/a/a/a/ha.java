// Stand-in for GPUImage (a renderer, not rebuilt): GPUImagePixelationFilter.
package f.a.a.a.a;

public class ha extends I { }
