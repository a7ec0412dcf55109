// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageColorBurnBlendFilter.
package f.a.a.a.a;

public class n extends I { }
