// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageCrosshatchFilter.
package f.a.a.a.a;

public class r extends I { }
