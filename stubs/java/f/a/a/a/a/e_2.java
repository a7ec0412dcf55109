// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageAddBlendFilter.
package f.a.a.a.a;

public class e_2 extends I { }
