/*
 * The answer of AppsService.getAdApps; AdsRunnable steps through apps by index and loads each
 * image with Picasso.
 */
package app.animal.camera.data.model;

import java.util.List;

/**
 * The ad apps the home screen's ad tile shows in turn; an app's picture is baseUrl + image.
 */
public final class AdAppsModel {
    public String baseUrl;
    public List<App> apps;

    public static final class App {
        public String link;
        public String image;
    }
}
