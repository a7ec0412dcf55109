/*
 * Starts the app against the stub content server and checks that the launcher screen is a
 * MainActivity under MyApplication. It also checks that the more-apps grid holds four items and
 * shows four non-empty texts.
 */
package com.telrania.animalcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.telrania.animalcamera.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsHomeWithMoreAppsFromServer() throws Exception {
        ContentServer server = ContentServer.start();
        try {
            Activity activity = StartApp.launchHome(server);
            assertTrue(activity instanceof MainActivity);
            assertTrue(activity.getApplication() instanceof MyApplication);
            RecyclerView grid = activity.findViewById(R.id.rv_more_apps);
            // Both counts must be four: the adapter's items, and the non-empty TextViews shown
            // inside the grid.
            assertEquals(4, grid.getAdapter().getItemCount());
            List<String> texts = StartApp.visibleTexts(grid, new ArrayList<>());
            assertEquals(4, texts.size());
        } finally {
            // Stopping the server in finally frees it even when an assertion fails.
            server.stop();
        }
    }
}
