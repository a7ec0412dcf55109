// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageSubtractBlendFilter.
package f.a.a.a.a;

public class Ba extends I { }
