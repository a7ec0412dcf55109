// Stand-in for GPUImage (a renderer, not rebuilt): GPUImagePosterizeFilter.
package f.a.a.a.a;

public class ia extends I { }
