// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageRenderer.
package f.a.a.a.a;

public class la { public void a(I filter) {} }
