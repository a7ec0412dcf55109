// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageDilationFilter.
package f.a.a.a.a;

public class u extends I { }
