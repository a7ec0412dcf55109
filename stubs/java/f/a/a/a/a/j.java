// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageCGAColorspaceFilter.
package f.a.a.a.a;

public class j extends I { }
