// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageToonFilter.
package f.a.a.a.a;

public class Ga extends I { }
