// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageWeakPixelInclusionFilter.
package f.a.a.a.a;

public class La extends I { }
