/*
 * The answer type of all three moreapps lists (more, exit, share). data stays null when the answer
 * lacks it, since nothing here sets a default.
 */
package app.photo.editor.data.model;

import java.util.List;

/**
 * A list of apps to advertise: each entry's logo is baseUrl + logo, its link a store package id.
 */
public final class MoreAppsModel {
    public String baseUrl;
    public List<App> data;

    public final String getBaseUrl() {
        return baseUrl;
    }

    public static final class App {
        public String title;
        public String logo;
        public String link;

        public final String getTitle() {
            return title;
        }
    }
}
