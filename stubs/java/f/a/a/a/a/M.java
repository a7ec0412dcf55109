// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageGaussianBlurFilter.
package f.a.a.a.a;

public class M extends I { }
