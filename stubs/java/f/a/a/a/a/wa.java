// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageSmoothToonFilter.
package f.a.a.a.a;

public class wa extends I { }
