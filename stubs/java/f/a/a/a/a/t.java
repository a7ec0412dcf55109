// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageDifferenceBlendFilter.
package f.a.a.a.a;

public class t extends I { }
