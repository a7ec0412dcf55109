// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageRGBDilationFilter.
package f.a.a.a.a;

public class ja extends I { }
