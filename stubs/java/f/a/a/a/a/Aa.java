// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageSphereRefractionFilter.
package f.a.a.a.a;

public class Aa extends I { }
