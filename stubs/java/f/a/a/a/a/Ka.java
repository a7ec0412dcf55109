// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageVignetteFilter.
package f.a.a.a.a;

public class Ka extends I { public Ka(android.graphics.PointF a, float[] b, float c, float d) {} }
