// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageLuminosityBlendFilter.
package f.a.a.a.a;

public class Z extends I { }
