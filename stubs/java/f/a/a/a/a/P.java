// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageHardLightBlendFilter.
package f.a.a.a.a;

public class P extends I { }
