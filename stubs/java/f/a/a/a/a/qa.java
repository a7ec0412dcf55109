// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageSaturationBlendFilter.
package f.a.a.a.a;

public class qa extends I { }
