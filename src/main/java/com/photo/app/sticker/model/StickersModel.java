/*
 * The answer of both PackLoader requests: a category list from stickers/{type} or a sticker list
 * from stickers/category/{id}.
 */
package com.photo.app.sticker.model;

import java.util.List;

/**
 * A list of sticker or overlay categories, or of one category's stickers: each item's image is
 * basePath + fileName.
 */
public final class StickersModel {
    public String basePath;
    public List<Item> items;

    public static final class Item {
        /** the category id, digits in text form */
        public String id;
        public String fileName;
    }
}
