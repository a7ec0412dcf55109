// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageDirectionalSobelEdgeDetectionFilter.
package f.a.a.a.a;

public class v extends I { }
