// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageOpacityFilter.
package f.a.a.a.a;

public class fa extends I { public fa(float a) {} }
