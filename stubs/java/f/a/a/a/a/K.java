// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageGammaFilter.
package f.a.a.a.a;

public class K extends I { public K(float a) {} }
