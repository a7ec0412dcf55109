// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageScreenBlendFilter.
package f.a.a.a.a;

public class sa extends I { }
