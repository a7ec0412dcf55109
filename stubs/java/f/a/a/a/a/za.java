// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageSourceOverBlendFilter.
package f.a.a.a.a;

public class za extends I { }
