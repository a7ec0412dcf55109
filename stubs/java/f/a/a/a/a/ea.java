// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageNormalBlendFilter.
package f.a.a.a.a;

public class ea extends I { }
