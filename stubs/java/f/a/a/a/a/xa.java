// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageSobelEdgeDetectionFilter.
package f.a.a.a.a;

public class xa extends I { }
