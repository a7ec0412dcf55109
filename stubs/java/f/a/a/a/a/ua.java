// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageSharpenFilter.
package f.a.a.a.a;

public class ua extends I { public void a(float sharpness) {} }
