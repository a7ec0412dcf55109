// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageBrightnessFilter.
package f.a.a.a.a;

public class h_2 extends I { public h_2(float a) {} }
