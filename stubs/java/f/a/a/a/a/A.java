// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageExposureFilter.
package f.a.a.a.a;

public class A extends I { public A(float a) {} }
