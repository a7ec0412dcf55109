// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageHighlightShadowFilter.
package f.a.a.a.a;

public class S extends I { public S(float a, float b) {} }
