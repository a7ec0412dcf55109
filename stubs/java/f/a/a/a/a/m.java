// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageColorBlendFilter.
package f.a.a.a.a;

public class m extends I { }
