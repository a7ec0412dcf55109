// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageSoftLightBlendFilter.
package f.a.a.a.a;

public class ya extends I { }
