// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageMultiplyBlendFilter.
package f.a.a.a.a;

public class ca extends I { }
