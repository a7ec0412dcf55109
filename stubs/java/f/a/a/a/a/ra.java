// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageSaturationFilter.
package f.a.a.a.a;

public class ra extends I { public ra(float a) {} }
