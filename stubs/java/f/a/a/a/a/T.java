// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageHueBlendFilter.
package f.a.a.a.a;

public class T extends I { }
