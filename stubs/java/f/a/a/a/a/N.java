// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageGlassSphereFilter.
package f.a.a.a.a;

public class N extends I { }
