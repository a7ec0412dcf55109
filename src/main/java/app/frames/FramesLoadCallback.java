/*
 * Implements a one-argument Kotlin function that forwards a loaded FramePack to the loader's
 * listener, drops null results silently, and returns Unit as Kotlin functions must.
 */
package app.frames;

import app.api.model.FramePack;

public final class FramesLoadCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final FrameLoader loader;

    public FramesLoadCallback(FrameLoader loader) {
        super(1);
        this.loader = loader;
    }

    @Override
    public Object invoke(Object o) {
        FramePack pack = (FramePack) o;
        if (pack != null) {
            loader.listener.onFramesLoaded(pack);
        }
        return kotlin.Unit.INSTANCE;
    }
}
