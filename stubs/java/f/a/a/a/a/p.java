// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageColorInvertFilter.
package f.a.a.a.a;

public class p extends I { }
