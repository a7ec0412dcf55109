// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageChromaKeyBlendFilter.
package f.a.a.a.a;

public class k extends I { }
