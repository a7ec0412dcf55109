// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageAlphaBlendFilter.
package f.a.a.a.a;

public class f_2 extends I { }
