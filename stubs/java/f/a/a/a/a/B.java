// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageFalseColorFilter.
package f.a.a.a.a;

public class B extends I { }
