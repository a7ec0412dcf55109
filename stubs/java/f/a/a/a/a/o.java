// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageColorDodgeBlendFilter.
package f.a.a.a.a;

public class o extends I { }
