// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageEmbossFilter.
package f.a.a.a.a;

public class y extends I { }
