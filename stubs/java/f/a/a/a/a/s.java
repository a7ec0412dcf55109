// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageDarkenBlendFilter.
package f.a.a.a.a;

public class s extends I { }
