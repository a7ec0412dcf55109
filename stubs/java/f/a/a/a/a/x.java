// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageDivideBlendFilter.
package f.a.a.a.a;

public class x extends I { }
