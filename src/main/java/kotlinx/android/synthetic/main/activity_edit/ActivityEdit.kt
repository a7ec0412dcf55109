// Written by hand in place of the Kotlin Android Extensions plugin (no longer served), as it would
// have generated it for layout activity_edit: one property per view id that EditActivity uses.
package kotlinx.android.synthetic.main.activity_edit

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.telrania.animalcamera.R

/**
 * Every property here is a getter, so each read runs findViewById again on the receiver activity's
 * current view tree and caches nothing. The activity must already have set a layout that holds the
 * id: a missing view fails the non-null return type, and a view of another class fails the cast at
 * the call site.
 */
val Activity.ll_sticker: LinearLayout get() = findViewById(R.id.ll_sticker)
/**
 * EditActivityTest checks that ll_frames opens the frames panel and hides fl_rv_stickers, while
 * ll_stickers shows fl_rv_stickers again.
 */
val Activity.ll_frames: LinearLayout get() = findViewById(R.id.ll_frames)
val Activity.iv_frames: ImageView get() = findViewById(R.id.iv_frames)
val Activity.text_frames: TextView get() = findViewById(R.id.text_frames)
val Activity.fl_rv_stickers: FrameLayout get() = findViewById(R.id.fl_rv_stickers)
val Activity.ll_blend: LinearLayout get() = findViewById(R.id.ll_blend)
val Activity.iv_blend: ImageView get() = findViewById(R.id.iv_blend)
val Activity.text_blend: TextView get() = findViewById(R.id.text_blend)
val Activity.ll_gallery: LinearLayout get() = findViewById(R.id.ll_gallery)
val Activity.iv_gallery: ImageView get() = findViewById(R.id.iv_gallery)
val Activity.text_gallery: TextView get() = findViewById(R.id.text_gallery)
val Activity.ll_stickers: LinearLayout get() = findViewById(R.id.ll_stickers)
val Activity.iv_stickers: ImageView get() = findViewById(R.id.iv_stickers)
val Activity.text_stickers: TextView get() = findViewById(R.id.text_stickers)
val Activity.ll_overlays: LinearLayout get() = findViewById(R.id.ll_overlays)
val Activity.iv_overlays: ImageView get() = findViewById(R.id.iv_overlays)
val Activity.text_overlays: TextView get() = findViewById(R.id.text_overlays)
val Activity.ll_text: LinearLayout get() = findViewById(R.id.ll_text)
val Activity.iv_text: ImageView get() = findViewById(R.id.iv_text)
val Activity.text_text: TextView get() = findViewById(R.id.text_text)
/**
 * The iv_sticker_ buttons act on the selected sticker. Delete removes it, flip turns it, paint and
 * erase open other screens, and back shows rv_stickers_local again.
 */
val Activity.iv_sticker_delete: ImageView get() = findViewById(R.id.iv_sticker_delete)
val Activity.iv_sticker_flip: ImageView get() = findViewById(R.id.iv_sticker_flip)
val Activity.iv_sticker_paint: ImageView get() = findViewById(R.id.iv_sticker_paint)
val Activity.iv_sticker_erase: ImageView get() = findViewById(R.id.iv_sticker_erase)
val Activity.iv_sticker_back: ImageView get() = findViewById(R.id.iv_sticker_back)
val Activity.image_hide: ImageView get() = findViewById(R.id.image_hide)
/**
 * A click on image_done starts the save, which then opens the crop screen.
 */
val Activity.image_done: ImageView get() = findViewById(R.id.image_done)
