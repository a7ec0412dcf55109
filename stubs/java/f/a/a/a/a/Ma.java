// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageWhiteBalanceFilter.
package f.a.a.a.a;

public class Ma extends I { public Ma(float a, float b) {} }
