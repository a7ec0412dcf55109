// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageDissolveBlendFilter.
package f.a.a.a.a;

public class w extends I { }
