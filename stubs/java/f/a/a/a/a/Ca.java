// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageSwirlFilter.
package f.a.a.a.a;

public class Ca extends I { }
