// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageSepiaFilter.
package f.a.a.a.a;

public class ta extends I { }
