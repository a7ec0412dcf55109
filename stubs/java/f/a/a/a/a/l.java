// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageColorBalanceFilter.
package f.a.a.a.a;

public class l extends I { }
