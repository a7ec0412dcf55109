// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageKuwaharaFilter.
package f.a.a.a.a;

public class V extends I { }
