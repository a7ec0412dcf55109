// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageExclusionBlendFilter.
package f.a.a.a.a;

public class z extends I { }
