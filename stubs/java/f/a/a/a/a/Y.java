// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageLinearBurnBlendFilter.
package f.a.a.a.a;

public class Y extends I { }
