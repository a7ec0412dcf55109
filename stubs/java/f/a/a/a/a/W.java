// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageLaplacianFilter.
package f.a.a.a.a;

public class W extends I { }
