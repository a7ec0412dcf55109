// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageContrastFilter.
package f.a.a.a.a;

public class q extends I { public q(float a) {} }
