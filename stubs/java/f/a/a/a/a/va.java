// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageSketchFilter.
package f.a.a.a.a;

public class va extends I { }
