/*
 * Stores the Resources passed in, unchanged, and offers nothing beyond that public field.
 */
package com.telrania.animalcamera.TextSticker;

import android.content.res.Resources;

/**
 * Source of the text sticker fonts; the app bundles no font files, so it only keeps the resources.
 */
public class FontProvider {
    public final Resources resources;

    public FontProvider(Resources resources) {
        this.resources = resources;
    }
}
