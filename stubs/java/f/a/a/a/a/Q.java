// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageHazeFilter.
package f.a.a.a.a;

public class Q extends I { }
