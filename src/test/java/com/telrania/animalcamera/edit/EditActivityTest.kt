/*
 * Robolectric tests of EditActivity backed by the stub content server. Each test starts the editor
 * through start(), in photo mode (1) or image mode (2). It then drives the screen with clicks,
 * multi-touch events, permission callbacks and onActivityResult calls made by reflection, waiting
 * on both real and fake time wherever network answers arrive. The server starts with each test
 * instance and stops in down(). up() points the app's Retrofit at the server before any activity
 * is built.
 */
package com.telrania.animalcamera.edit

import android.Manifest
import android.content.ClipData
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.MotionEvent.*
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.photo.app.sticker.model.StickersModel
import com.squareup.picasso.PicassoProvider
import com.telrania.animalcamera.MyApplication
import com.telrania.animalcamera.R
import com.telrania.animalcamera.crop.CustomCropActivity
import com.telrania.animalcamera.erase.EraseCropActivity
import com.telrania.animalcamera.paint.StickerPaintActivity
import image.process.ImageResources
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.ContentServer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EditActivityTest {
    /**
     * JUnit makes a new instance for every test, so each test gets a fresh server.
     */
    private val server = ContentServer.start()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var c: ActivityController<EditActivity>
    private lateinit var a: EditActivity

    @Before fun up() {
        // Gives Picasso its context before frames and stickers load their images.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // Answers on the main thread, as Retrofit does on Android (on the JVM it would use OkHttp's thread).
        MyApplication.setRetrofit(Retrofit.Builder().baseUrl(server.baseUrl()).addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }.build())
    }

    @After fun down() = server.stop()

    /**
     * With no argument, only the tasks already due at the current fake time run.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun wait(cond: () -> Boolean) {
        // Runs up to 201 rounds of 20 ms fake time and 50 ms real sleep, about 10 s of real
        // waiting. cond is checked after each fake-time step, and fail() ends the test if it never
        // holds.
        for (n in 0..200) { idle(20); if (cond()) return; Thread.sleep(50) }
        fail()
    }

    /**
     * Writes a blank w x 30 PNG into the cache folder and returns its path; the tests tell the
     * files apart by bitmap width once loaded.
     */
    private fun file(name: String, w: Int = 40) = File(app.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(w, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.path

    // Photo mode as the crop screen starts it (SAVE_MODE 1), or image mode as photo selection does.
    private fun start(mode: Int = 1, vararg more: String): EditActivity {
        // RES_ID picks frames[3]. X 160 and Y 90, with 640x360, place the photo in a 1280-wide
        // design space that is scaled to the screen width, as photoModePlacesPhotoUnderFrame
        // shows.
        val i = Intent().putExtra("android.intent.extra.MODE", mode)
            .putExtra("android.intent.extra.RES_ID", ImageResources.instance.frames[3])
            .putExtra("android.intent.extra.X", 160).putExtra("android.intent.extra.Y", 90)
            .putExtra("android.intent.extra.WIDTH ", 640).putExtra("android.intent.extra.HEIGHT", 360)
        if (mode == 1) i.putExtra("android.intent.extra.IMAGE_PATH", file("p.png"))
        else i.putExtra("android.intent.extra.IMAGE_PATH_LIST", arrayOf(file("s1.png"), *more, file("s2.png", 50)))
        // visible() is needed so the views get laid out and accept touches.
        c = Robolectric.buildActivity(EditActivity::class.java, i).setup().visible()
        a = c.get()
        idle()
        return a
    }

    private fun <T : View> v(id: Int): T = a.findViewById(id)
    /**
     * The photo is the first child of fl_save, a TouchImageView.
     */
    private fun photo() = v<ViewGroup>(R.id.fl_save).getChildAt(0) as TouchImageView
    private fun stickers() = v<ViewGroup>(R.id.fl_stickers)
    private fun click(id: Int) = v<View>(id).performClick()
    private fun item(rv: Int, pos: Int): View = v<RecyclerView>(rv).findViewHolderForAdapterPosition(pos)!!.itemView
    /**
     * Gives the sliding panel one second of fake time to move, then treats it as shown when
     * ll_sticker sits at translation 0.
     */
    private fun panelShown() = idle(1000).let { v<View>(R.id.ll_sticker).translationY == 0f }
    private fun touch(view: View, action: Int, vararg xy: Float): Boolean {
        val n = xy.size / 2
        val p = Array(n) { PointerProperties().apply { id = it; toolType = TOOL_TYPE_FINGER } }
        val co = Array(n) { PointerCoords().apply { x = xy[2 * it]; y = xy[2 * it + 1]; pressure = 1f; size = 1f } }
        // Builds one event that carries every pointer given as x,y pairs, with ids 0..n-1 in that
        // order. A multi-pointer action must carry the pointer index in its action bits, as
        // ACTION_POINTER_DOWN or (1 shl 8) does for pointer 1.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, p, co, 0, 0, 1f, 1f, 0, 0, 0, 0))
    }
    /**
     * Clears the active network in the shadow ConnectivityManager, so connectivity checks find no
     * connection.
     */
    private fun offline() = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
    /**
     * Mimics a picker result that hands back the file through clipData rather than data.
     */
    private fun picked(path: String) = Intent().apply { clipData = ClipData.newRawUri("p", Uri.fromFile(File(path))) }
    /**
     * onActivityResult is protected, so it is reached by reflection; the result code is always -1,
     * RESULT_OK.
     */
    private fun result(req: Int, data: Intent) = EditActivity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
        .apply { isAccessible = true }.invoke(a, req, -1, data)
    /**
     * Waits for the next started activity; each read takes it off the shadow's queue.
     */
    private fun started(): Intent { var i: Intent? = null; wait { i = shadowOf(a).nextStartedActivity; i != null }; return i!! }

    @Test fun photoModePlacesPhotoUnderFrame() {
        start()
        // Layout comes from a 1280-wide design scaled to the screen width, so the 640 width and
        // the 160 x are scaled alike.
        val scale = app.resources.displayMetrics.widthPixels / 1280f
        assertNotNull(v<ImageView>(R.id.image_foreground).drawable)
        // In photo mode the photo is drawn at alpha 220 beneath the frame.
        assertEquals(220, photo().imageAlpha)
        assertEquals((640 * scale).toInt(), photo().layoutParams.width)
        assertEquals(160 * scale, photo().x, 0.01f)
        assertEquals(0, stickers().childCount)
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun imageModeAddsStickers() {
        start(2, File(app.cacheDir, "none.png").path) // a missing file is left out
        // Only s1 and s2 become stickers, because the missing file is skipped.
        assertEquals(2, stickers().childCount)
        // In image mode the frames tab is labelled with R.string.bg.
        assertEquals(a.getString(R.string.bg), v<TextView>(R.id.text_frames).text)
    }

    @Test fun photoMovesZoomsShowsMeshAndHidesPanels() {
        start()
        val p = photo()
        assertEquals(View.VISIBLE, v<View>(R.id.rv_stickers_local).visibility)
        touch(p, ACTION_DOWN, 10f, 10f)
        // Touching the photo shows its mesh and hides the local sticker list until the finger
        // lifts.
        assertTrue(p.drawMesh)
        assertEquals(View.GONE, v<View>(R.id.rv_stickers_local).visibility)
        val x = p.translationX
        touch(p, ACTION_MOVE, 40f, 10f)
        // A 30 px move of one finger moves the photo by 30 px.
        assertEquals(x + 30, p.translationX, 0.01f)
        touch(p, ACTION_POINTER_DOWN or (1 shl 8), 10f, 10f, 60f, 10f)
        touch(p, ACTION_MOVE, 10f, 10f, 110f, 10f)
        // A second finger at 60 makes a 50 px span; spreading it to 110 doubles the span to 100,
        // so the scale becomes 2.
        assertEquals(2f, p.scaleX, 0.01f)
        touch(p, ACTION_UP, 10f, 10f)
        assertFalse(p.drawMesh)
    }

    @Test fun framesTabListsAndSwapsFrames() {
        start()
        click(R.id.ll_frames)
        assertTrue(panelShown())
        assertEquals(View.GONE, v<View>(R.id.fl_rv_stickers).visibility)
        val rv = v<RecyclerView>(R.id.rv_frames)
        // Fourteen frames come from the server; position 1 must also be bound before it can be
        // clicked.
        wait { rv.adapter!!.itemCount == 14 && rv.findViewHolderForAdapterPosition(1) != null }
        val old = v<ImageView>(R.id.image_foreground).drawable
        item(R.id.rv_frames, 1).findViewById<View>(R.id.image_rv_frames).performClick()
        assertNotSame(old, v<ImageView>(R.id.image_foreground).drawable)
        // Frame 1 sizes the photo to 702 design units wide, scaled the same way.
        assertEquals((702 * app.resources.displayMetrics.widthPixels / 1280f).toInt(), photo().layoutParams.width)
        offline()
        click(R.id.ll_frames)
        // While offline, the frames tab shows a toast instead of loading.
        assertEquals("please enable internet for more frames", ShadowToast.getTextOfLatestToast())
    }

    @Test fun blendSetsPhotoAndStickerAlpha() {
        start()
        // Adds a local sticker first, so blend has a sticker to act on.
        item(R.id.rv_stickers_local, 1).performClick()
        click(R.id.ll_blend)
        val bar = v<SeekBar>(R.id.sb_blend)
        assertEquals(View.VISIBLE, bar.visibility)
        bar.progress = 100
        // One blend value sets the alpha of both the photo and each sticker.
        assertEquals(100, photo().imageAlpha)
        assertEquals(100, (stickers().getChildAt(0) as ImageView).imageAlpha)
    }

    @Test fun galleryMenuAsksThenStartsCameraOrPicker() {
        start(2)
        click(R.id.ll_gallery)
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        // Item 0 asks for request code 5 (camera) and item 1 for 6 (reading storage).
        d.listView.performItemClick(null, 0, 0)
        assertEquals(5, shadowOf(a).lastRequestedPermission.requestCode)
        d.listView.performItemClick(null, 1, 0)
        assertEquals(6, shadowOf(a).lastRequestedPermission.requestCode)
        val cam = ComponentName("cam", "cam.Cam")
        // Registers a camera activity so that the capture intent resolves.
        shadowOf(a.packageManager).addActivityIfNotPresent(cam)
        shadowOf(a.packageManager).addIntentFilterForActivity(cam, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        a.onRequestPermissionsResult(5, arrayOf(Manifest.permission.CAMERA), intArrayOf(0))
        // Granting 5 starts capture with request 4; granting 6 starts the picker with request 553.
        assertEquals(4, shadowOf(a).nextStartedActivityForResult.requestCode)
        a.onRequestPermissionsResult(6, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), intArrayOf(0))
        assertEquals(553, shadowOf(a).nextStartedActivityForResult.requestCode)
        // In image mode, the picked file becomes a third sticker.
        result(553, picked(file("g.png")))
        assertEquals(3, stickers().childCount)
    }

    @Test fun pickedPhotoGoesThroughCropAndBecomesThePhoto() {
        start()
        // In photo mode, a picked file first goes to crop with save mode 3. The crop result, under
        // request 3, then replaces the photo, as its 77 px width shows.
        result(553, picked(file("g.png")))
        val i = started()
        assertEquals(CustomCropActivity::class.java.name, i.component!!.className)
        assertEquals(3, i.getIntExtra("android.intent.extra.SAVE_MODE", 0))
        result(3, Intent().putExtra("android.intent.extra.IMAGE_PATH", file("c.png", 77)))
        assertEquals(77, (photo().drawable as BitmapDrawable).bitmap.width)
    }

    @Test fun stickersAndOverlaysPanels() {
        start()
        val cats = v<RecyclerView>(R.id.rv_sticker_categories)
        val subs = v<RecyclerView>(R.id.rv_sticker_sub_categories)
        // Reads the public stickersModel field of whichever adapter the list holds at the time, so
        // checks follow adapter swaps.
        fun model(rv: RecyclerView) = rv.adapter!!.javaClass.getField("stickersModel").get(rv.adapter) as StickersModel
        // Keeps clicking until the categories adapter appears, because the server answer arrives
        // asynchronously.
        wait { click(R.id.ll_stickers); cats.adapter != null }
        assertTrue(panelShown())
        assertEquals(View.VISIBLE, v<View>(R.id.fl_rv_stickers).visibility)
        // The first category's items begin with sticker11_1.png; after category 1 is clicked they
        // begin with sticker12_1.png.
        wait { subs.adapter != null && model(subs).items[0].fileName == "sticker11_1.png" && cats.findViewHolderForAdapterPosition(1) != null }
        item(R.id.rv_sticker_categories, 1).performClick()
        wait { model(subs).items[0].fileName == "sticker12_1.png" && subs.findViewHolderForAdapterPosition(0) != null }
        item(R.id.rv_sticker_sub_categories, 0).findViewById<View>(R.id.iv_rv_sticker_sub_categories).performClick()
        // Picking a sticker adds it to fl_stickers and closes the panel.
        wait { stickers().childCount == 1 }
        assertFalse(panelShown())
        // The overlays tab fills the same lists, and its first category has id 21.
        wait { click(R.id.ll_overlays); model(cats).items[0].id == "21" }
        assertTrue(panelShown())
        wait { model(subs).items[0].fileName == "overlay21_1.png" }
        offline()
        // While offline, both the local list and the overlays tab show a toast instead of loading.
        item(R.id.rv_stickers_local, 0).performClick()
        assertEquals("Please enable internet for Stickers", ShadowToast.getTextOfLatestToast())
        click(R.id.ll_overlays)
        assertEquals("Please enable internet for overlays", ShadowToast.getTextOfLatestToast())
    }

    @Test fun stickerGesturesAndActions() {
        start(2)
        val s = stickers().getChildAt(0) as ImageView
        touch(s, ACTION_DOWN, 10f, 10f)
        // Touching a sticker gives it a background and leaves the other sticker plain.
        assertNotNull(s.background)
        assertNull(stickers().getChildAt(1).background)
        touch(s, ACTION_MOVE, 30f, 20f)
        // The move of (20,10) sets translationX to 20.
        assertEquals(20f, s.translationX, 0.01f)
        touch(s, ACTION_POINTER_DOWN or (1 shl 8), 30f, 20f, 80f, 20f)
        // The second finger moves from (80,20) to (30,120). The span grows from 50 to 100,
        // doubling the scale, and the line between the fingers turns from along x to along y,
        // which is 90 degrees.
        touch(s, ACTION_MOVE, 30f, 20f, 30f, 120f)
        assertEquals(2f, s.scaleX, 0.01f)
        assertEquals(90f, s.rotation, 0.01f)
        touch(s, ACTION_UP, 30f, 20f)
        click(R.id.iv_sticker_flip)
        idle(300)
        // Flip moves rotationY to 180 over time, so fake time must pass before the check.
        assertEquals(180f, s.rotationY, 0.01f)
        click(R.id.iv_sticker_paint)
        var i = started()
        assertEquals(StickerPaintActivity::class.java.name, i.component!!.className)
        // Request 1 is the paint result, and its file replaces the sticker's bitmap.
        result(1, Intent().putExtra("android.intent.extra.IMAGE_PATH", file("e.png", 66)))
        assertEquals(66, (s.drawable as BitmapDrawable).bitmap.width)
        click(R.id.iv_sticker_erase)
        i = started()
        assertEquals(EraseCropActivity::class.java.name, i.component!!.className)
        // The erase screen is started with REQUEST_MODE true.
        assertTrue(i.getBooleanExtra("android.intent.extra.REQUEST_MODE", false))
        click(R.id.iv_sticker_delete)
        // Delete removes the selected sticker and selects the one that remains.
        assertEquals(1, stickers().childCount)
        assertNotNull(stickers().getChildAt(0).background)
        v<View>(R.id.rv_stickers_local).visibility = View.GONE
        // Back shows the local sticker list again, which was hidden just above.
        click(R.id.iv_sticker_back)
        assertEquals(View.VISIBLE, v<View>(R.id.rv_stickers_local).visibility)
    }

    @Test fun doneSavesAndOpensCrop() {
        start(2)
        click(R.id.image_done)
        // The selection background is gone right after the click.
        assertNull(stickers().getChildAt(1).background)
        val i = started()
        // Image mode hands the saved file to crop with save mode 2 and closes the editor.
        assertEquals(2, i.getIntExtra("android.intent.extra.SAVE_MODE", 0))
        assertTrue(File(i.getStringExtra("android.intent.extra.IMAGE_PATH")!!).isFile)
        assertTrue(a.isFinishing)
    }

    @Test fun backClosesPanelThenAsks() {
        start()
        click(R.id.ll_frames)
        assertTrue(panelShown())
        // The first back closes the open panel. Later ones ask through a dialog, where negative
        // stays and positive leaves.
        a.onBackPressed()
        assertFalse(panelShown())
        a.onBackPressed()
        var d = ShadowDialog.getLatestDialog() as AlertDialog
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(a.isFinishing)
        a.onBackPressed()
        d = ShadowDialog.getLatestDialog() as AlertDialog
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(a.isFinishing)
    }

    @Test fun leavingCancelsSave() {
        start(2)
        click(R.id.image_done)
        // Destroyed right after the save starts, the editor must start no screen, even after a
        // second of real and fake time.
        c.pause().stop().destroy()
        for (n in 0..20) { idle(); Thread.sleep(50) }
        assertNull(shadowOf(a).nextStartedActivity)
    }
}
