// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageBulgeDistortionFilter.
package f.a.a.a.a;

public class i_2 extends I { }
