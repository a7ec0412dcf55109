package app.effects.ui;

import android.graphics.PointF;

import com.telrania.animalcamera.R;
import com.telrania.animalcamera.effects.EffectsActivity;

import app.effects.EffectsAdapter;
import image.process.FilterType;

import f.a.a.a.a.A;
import f.a.a.a.a.Aa;
import f.a.a.a.a.B;
import f.a.a.a.a.Ba;
import f.a.a.a.a.Ca;
import f.a.a.a.a.Fa;
import f.a.a.a.a.Ga;
import f.a.a.a.a.I;
import f.a.a.a.a.J;
import f.a.a.a.a.K;
import f.a.a.a.a.Ka;
import f.a.a.a.a.La;
import f.a.a.a.a.M;
import f.a.a.a.a.Ma;
import f.a.a.a.a.N;
import f.a.a.a.a.O;
import f.a.a.a.a.P;
import f.a.a.a.a.Q;
import f.a.a.a.a.S;
import f.a.a.a.a.T;
import f.a.a.a.a.U;
import f.a.a.a.a.V;
import f.a.a.a.a.W;
import f.a.a.a.a.X;
import f.a.a.a.a.Y;
import f.a.a.a.a.Z;
import f.a.a.a.a.ba;
import f.a.a.a.a.ca;
import f.a.a.a.a.da;
import f.a.a.a.a.ea;
import f.a.a.a.a.fa;
import f.a.a.a.a.g_2;
import f.a.a.a.a.ga;
import f.a.a.a.a.h_2;
import f.a.a.a.a.ha;
import f.a.a.a.a.i_2;
import f.a.a.a.a.ia;
import f.a.a.a.a.j;
import f.a.a.a.a.ja;
import f.a.a.a.a.k;
import f.a.a.a.a.ka;
import f.a.a.a.a.l;
import f.a.a.a.a.m;
import f.a.a.a.a.n;
import f.a.a.a.a.o;
import f.a.a.a.a.p;
import f.a.a.a.a.q;
import f.a.a.a.a.qa;
import f.a.a.a.a.r;
import f.a.a.a.a.ra;
import f.a.a.a.a.s;
import f.a.a.a.a.sa;
import f.a.a.a.a.t;
import f.a.a.a.a.ta;
import f.a.a.a.a.u;
import f.a.a.a.a.ua;
import f.a.a.a.a.v;
import f.a.a.a.a.va;
import f.a.a.a.a.w;
import f.a.a.a.a.wa;
import f.a.a.a.a.x;
import f.a.a.a.a.xa;
import f.a.a.a.a.y;
import f.a.a.a.a.ya;
import f.a.a.a.a.z;
import f.a.a.a.a.za;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds nothing but the activity, so each click builds a fresh filter and no filter object is
 * carried over from an earlier click.
 */
public final class FilterSelectListener implements EffectsAdapter.EffectClickListener {

  /**
   * Negative positions return without touching gpuImage. For example, -1 does nothing, 0 installs
   * the pass-through pair, and 3 uses the fourth entry of the activity's filter array.
   */
  public final void onEffectClick(int position) {
    if (position >= 0) {
      f.a.a.a.a.b_2 gpuImage = EffectsActivity.getGpuImage(activity);
      // A missing gpuImage makes Kotlin's throwNpe raise a NullPointerException before any filter
      // is built; the throw null after it is never reached.
      if (gpuImage == null) {
        kotlin.jvm.internal.Intrinsics.throwNpe();
        throw null;
      }
      I filter;
      // Position 0 shows the unfiltered image; the others index the activity's filter list.
      if (position == 0) {
        // The vertex stage copies the vertex position and the texture coordinate through
        // unchanged.
        String vertexShader = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}";
        // The fragment stage samples the input texture at the interpolated coordinate, so each
        // pixel keeps its colour.
        String fragmentShader = "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}";
        filter = new I(vertexShader, fragmentShader);
      } else {
        // The index is shifted down by one because position 0 is taken by the pass-through case,
        // so position 1 reads element 0. A position past the array length plus one throws
        // ArrayIndexOutOfBoundsException before any filter is chosen.
        FilterType filterType = EffectsActivity.getFilters(activity)[position - 1];
        // Built for every non-zero position before the switch but used only by the cases that load
        // a raw resource into it; the other cases leave it unused.
        Fa lookupFilter = new Fa();
        // Cases are keyed on the enum ordinal, so the declaration order of FilterType decides
        // which filter each constant gets; reordering the constants changes the mapping.
        switch (filterType.ordinal()) {
          case 0:
            // Unlike position 0, this uses I's no-argument constructor instead of passing the
            // shader pair explicitly.
            filter = new I();
            break;
          case 1:
            // Each lookup case opens a different raw resource and passes the stream to
            // lookupFilter.b, then uses that same object as the filter.
            lookupFilter.b(activity.getResources().openRawResource(R.raw.aimei));
            filter = lookupFilter;
            break;
          case 2:
            lookupFilter.b(activity.getResources().openRawResource(R.raw.danlan));
            filter = lookupFilter;
            break;
          case 3:
            lookupFilter.b(activity.getResources().openRawResource(R.raw.danhuang));
            filter = lookupFilter;
            break;
          case 4:
            lookupFilter.b(activity.getResources().openRawResource(R.raw.fugu));
            filter = lookupFilter;
            break;
          case 5:
            lookupFilter.b(activity.getResources().openRawResource(R.raw.gaoleng));
            filter = lookupFilter;
            break;
          case 6:
            lookupFilter.b(activity.getResources().openRawResource(R.raw.huaijiu));
            filter = lookupFilter;
            break;
          case 7:
            lookupFilter.b(activity.getResources().openRawResource(R.raw.jiaopian));
            filter = lookupFilter;
            break;
          case 8:
            lookupFilter.b(activity.getResources().openRawResource(R.raw.keai));
            filter = lookupFilter;
            break;
          case 9:
            lookupFilter.b(activity.getResources().openRawResource(R.raw.lomo));
            filter = lookupFilter;
            break;
          case 10:
            lookupFilter.b(activity.getResources().openRawResource(R.raw.morenjiaqiang));
            filter = lookupFilter;
            break;
          case 11:
            lookupFilter.b(activity.getResources().openRawResource(R.raw.nuanxin));
            filter = lookupFilter;
            break;
          case 12:
            lookupFilter.b(activity.getResources().openRawResource(R.raw.qingxin));
            filter = lookupFilter;
            break;
          case 13:
            lookupFilter.b(activity.getResources().openRawResource(R.raw.rixi));
            filter = lookupFilter;
            break;
          case 14:
            lookupFilter.b(activity.getResources().openRawResource(R.raw.wennuan));
            filter = lookupFilter;
            break;
          case 15:
            // Constructor arguments in these cases are fixed literals, so every click on the same
            // type yields identical settings.
            filter = new q(2.0F);
            break;
          case 16:
            filter = new O();
            break;
          case 17: {
            ua scaledFilter = new ua();
            filter = scaledFilter;
            // Configuring after the assignment still affects the installed filter, since filter
            // and scaledFilter are the same object.
            scaledFilter.a(2.0F);
            break;
          }
          case 18:
            filter = new ta();
            break;
          case 19:
            filter = new xa();
            break;
          case 20: {
            f.a.a.a.a.c_2 convolutionFilter = new f.a.a.a.a.c_2();
            filter = convolutionFilter;
            // q must be assigned before the call below, because b receives both r and the freshly
            // set q.
            convolutionFilter.q = new float[]{-1.0F, 0.0F, 1.0F, -2.0F, 0.0F, 2.0F, -1.0F, 0.0F, 1.0F};
            filter.b(convolutionFilter.r, convolutionFilter.q);
            break;
          }
          case 21: {
            List<I> filters = new LinkedList<>();
            // The LinkedList keeps the insertion order q(1.2F), v, O, and that ordered list is
            // handed to J.
            filters.add(new q(1.2F));
            filters.add(new v());
            filters.add(new O());
            filter = new J(filters);
            break;
          }
          case 22:
            filter = new y();
            break;
          case 23:
            filter = new ia();
            break;
          case 24:
            filter = new K(2.0F);
            break;
          case 25:
            filter = new h_2(0.5F);
            break;
          case 26:
            filter = new p();
            break;
          case 27:
            filter = new U(90.0F);
            break;
          case 28:
            filter = new ha();
            break;
          case 29:
            filter = new ra(1.0F);
            break;
          case 30:
            filter = new A(0.0F);
            break;
          case 31:
            filter = new S(0.0F, 1.0F);
            break;
          case 32:
            filter = new ba(1.0F, new float[]{0.6F, 0.45F, 0.3F, 1.0F});
            break;
          case 33:
            filter = new fa(1.0F);
            break;
          case 34:
            filter = new ka(1.0F, 1.0F, 1.0F);
            break;
          case 35:
            filter = new Ma(5000.0F, 0.0F);
            break;
          case 36: {
            PointF center = new PointF();
            center.x = 0.5F;
            center.y = 0.5F;
            filter = new Ka(center, new float[]{0.0F, 0.0F, 0.0F}, 0.3F, 0.75F);
            break;
          }
          case 37: {
            // This case builds its own Fa instead of reusing lookupFilter, which stays unused
            // here.
            Fa toneCurveFilter = new Fa();
            filter = toneCurveFilter;
            toneCurveFilter.b(activity.getResources().openRawResource(R.raw.tone_cuver_sample));
            break;
          }
          case 38:
            // Cases 38 to 61 take their filter from b.w.O.a given a class literal rather than
            // constructing it, and use the result like any other filter.
            filter = b.w.O.a(n.class);
            break;
          case 39:
            filter = b.w.O.a(o.class);
            break;
          case 40:
            filter = b.w.O.a(s.class);
            break;
          case 41:
            filter = b.w.O.a(t.class);
            break;
          case 42:
            filter = b.w.O.a(w.class);
            break;
          case 43:
            filter = b.w.O.a(z.class);
            break;
          case 44:
            filter = b.w.O.a(za.class);
            break;
          case 45:
            filter = b.w.O.a(P.class);
            break;
          case 46:
            filter = b.w.O.a(X.class);
            break;
          case 47:
            filter = b.w.O.a(f.a.a.a.a.e_2.class);
            break;
          case 48:
            filter = b.w.O.a(x.class);
            break;
          case 49:
            filter = b.w.O.a(ca.class);
            break;
          case 50:
            filter = b.w.O.a(ga.class);
            break;
          case 51:
            filter = b.w.O.a(sa.class);
            break;
          case 52:
            filter = b.w.O.a(f.a.a.a.a.f_2.class);
            break;
          case 53:
            filter = b.w.O.a(m.class);
            break;
          case 54:
            filter = b.w.O.a(T.class);
            break;
          case 55:
            filter = b.w.O.a(qa.class);
            break;
          case 56:
            filter = b.w.O.a(Z.class);
            break;
          case 57:
            filter = b.w.O.a(Y.class);
            break;
          case 58:
            filter = b.w.O.a(ya.class);
            break;
          case 59:
            filter = b.w.O.a(Ba.class);
            break;
          case 60:
            filter = b.w.O.a(k.class);
            break;
          case 61:
            filter = b.w.O.a(ea.class);
            break;
          // Ordinal 62 has no case of its own and reaches default.
          case 63:
            filter = new M();
            break;
          case 64:
            filter = new r();
            break;
          case 65:
            filter = new g_2();
            break;
          case 66:
            filter = new j();
            break;
          case 67:
            filter = new u();
            break;
          case 68:
            filter = new V();
            break;
          case 69:
            filter = new ja();
            break;
          case 70:
            filter = new va();
            break;
          case 71:
            filter = new Ga();
            break;
          case 72:
            filter = new wa();
            break;
          case 73:
            filter = new i_2();
            break;
          case 74:
            filter = new N();
            break;
          case 75:
            filter = new Q();
            break;
          case 76:
            filter = new W();
            break;
          case 77:
            filter = new da();
            break;
          case 78:
            filter = new Aa();
            break;
          case 79:
            filter = new Ca();
            break;
          case 80:
            filter = new La();
            break;
          case 81:
            filter = new B();
            break;
          case 82:
            filter = new l();
            break;
          case 83:
            // Cases 83 to 93 use the same lookupFilter pattern with other raw resources.
            lookupFilter.b(activity.getResources().openRawResource(R.raw.curves01));
            filter = lookupFilter;
            break;
          case 84:
            lookupFilter.b(activity.getResources().openRawResource(R.raw.curves02));
            filter = lookupFilter;
            break;
          case 85:
            lookupFilter.b(activity.getResources().openRawResource(R.raw.curves03));
            filter = lookupFilter;
            break;
          case 86:
            lookupFilter.b(activity.getResources().openRawResource(R.raw.aqua));
            filter = lookupFilter;
            break;
          case 87:
            lookupFilter.b(activity.getResources().openRawResource(R.raw.arrow));
            filter = lookupFilter;
            break;
          case 88:
          // Ordinals 88 and 92 both load the berry resource, so they produce the same filter
          // setup.
          case 92:
            lookupFilter.b(activity.getResources().openRawResource(R.raw.berry));
            filter = lookupFilter;
            break;
          case 89:
            lookupFilter.b(activity.getResources().openRawResource(R.raw.green));
            filter = lookupFilter;
            break;
          case 90:
            lookupFilter.b(activity.getResources().openRawResource(R.raw.mixed));
            filter = lookupFilter;
            break;
          case 91:
            lookupFilter.b(activity.getResources().openRawResource(R.raw.yellow));
            filter = lookupFilter;
            break;
          case 93:
            lookupFilter.b(activity.getResources().openRawResource(R.raw.zeebra));
            filter = lookupFilter;
            break;
          default:
            // Any ordinal without a case, such as 62 or anything above 93, throws out of
            // onEffectClick before the assignments below, so gpuImage keeps whatever filter it
            // had.
            throw new IllegalStateException("No filter of that type!");
        }
      }

      // The filter is stored in c first and then read back from c for gpuImage.a.a, so the object
      // passed on is exactly the one stored; gpuImage.a() is called only after both steps.
      gpuImage.c = filter;
      gpuImage.a.a(gpuImage.c);
      gpuImage.a();
    }
  }

  /**
   * Supplies the gpu image, the filter array and the resources that every click reads.
   */
  public final EffectsActivity activity;

  /**
   * Only stores the activity; nothing is built until the first click.
   */
  public FilterSelectListener(EffectsActivity activity) {
    this.activity = activity;
  }
}
