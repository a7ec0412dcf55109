/*
 * Provides a Loader.LoadListener whose onDone does nothing, for callers that need no completion
 * step.
 */
package app.frames;

import app.loading.Loader;

public final class EmptyLoadListener implements Loader.LoadListener {

    @Override
    public void onDone() {
    }
}
