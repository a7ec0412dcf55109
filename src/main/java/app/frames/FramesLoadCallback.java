package app.frames;

import app.api.model.FramePack;

public final class FramesLoadCallback extends g.a.b.c_2 implements g.a.a.a_2 {

    public final FrameLoader loader;

    public FramesLoadCallback(FrameLoader loader) {
        super(1);
        this.loader = loader;
    }

    @Override
    public Object a(Object o) {
        FramePack pack = (FramePack) o;
        // A null pack is dropped, so the listener only ever receives a loaded pack.
        if (pack != null) {
            loader.listener.onFramesLoaded(pack);
        }
        return g.e_2.a;
    }
}
