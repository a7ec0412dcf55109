/*
 * Builds a FrameRequest for the landscape or portrait frame set, choosing one of two fixed ids by
 * orientation, and keeps it in request. FramesLoadCallback passes each non-null FramePack to the
 * FrameLoadListener.
 */
package app.frames;

import app.api.model.FramePack;
import app.api.request.FrameRequest;

public final class FrameLoader {

    public final FrameLoadListener listener;
    public FrameRequest request;

    public FrameLoader(FrameLoadListener listener) {
        this.listener = listener;
    }

    public final void load(boolean landscape) {
        request = new FrameRequest(landscape ? 1547 : 1546,
                new FramesLoadCallback(this));
    }



    public interface FrameLoadListener {
        void onFramesLoaded(FramePack pack);
    }
}
