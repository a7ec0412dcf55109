// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageOverlayBlendFilter.
package f.a.a.a.a;

public class ga extends I { }
