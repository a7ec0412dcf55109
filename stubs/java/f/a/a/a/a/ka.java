// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageRGBFilter.
package f.a.a.a.a;

public class ka extends I { public ka(float a, float b, float c) {} }
