// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageLightenBlendFilter.
package f.a.a.a.a;

public class X extends I { }
