// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageNonMaximumSuppressionFilter.
package f.a.a.a.a;

public class da extends I { }
