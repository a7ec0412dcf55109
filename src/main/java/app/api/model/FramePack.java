/*
 * The answer of the frames/{id} request made by FrameRequest. The getters are plain reads of the
 * public fields, with no copying or checks, so a list missing from the answer stays null.
 */
package app.api.model;

import java.util.List;

/**
 * A downloadable frame pack: each item's image is baseUrl + path, and x, y, width, height place the
 * photo inside it.
 */
public final class FramePack {

    public String baseUrl;
    public List<Item> items;

    public String getBaseUrl() {
        return baseUrl;
    }

    public List<Item> getItems() {
        return items;
    }

    public static final class Item {
        public String path;
        public int x;
        public int y;
        public int width;
        public int height;

        public String getPath() {
            return path;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
