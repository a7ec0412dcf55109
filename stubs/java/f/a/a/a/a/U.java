// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageHueFilter.
package f.a.a.a.a;

public class U extends I { public U(float a) {} }
