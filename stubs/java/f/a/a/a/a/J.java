// Stand-in for GPUImage (a renderer, not rebuilt): GPUImageFilterGroup.
package f.a.a.a.a;

import java.util.List;

public class J extends I { public J(List<I> filters) {} }
