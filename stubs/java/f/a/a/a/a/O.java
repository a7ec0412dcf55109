// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageGrayscaleFilter.
package f.a.a.a.a;

public class O extends I { }
