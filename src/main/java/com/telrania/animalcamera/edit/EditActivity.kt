/*
 * Builds a picture from a frame or background image, a user photo, image stickers and text
 * stickers, then saves it. onCreate wires the tabs, panels and seek bars and asks the presenter
 * for stickers, overlays and frames, which come back through the EditView callbacks. Sticker and
 * overlay tabs store a pendingAction and show an interstitial if one is loaded, and onAdClosed
 * runs that action. Paint, erase, crop and save hand a bitmap to a BitmapSaveTask kept in
 * presenter.task. The path callbacks then open the crop, paint or erase screen, whose results
 * onActivityResult applies by request code.
 */
package com.telrania.animalcamera.edit

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Layout
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telrania.animalcamera.R
import com.telrania.animalcamera.TextSticker.BitmapStickerIcon
import com.telrania.animalcamera.TextSticker.DeleteIconEvent
import com.telrania.animalcamera.TextSticker.FlipHorizontallyEvent
import com.telrania.animalcamera.TextSticker.FlipVerticallyEvent
import com.telrania.animalcamera.TextSticker.FontProvider
import com.telrania.animalcamera.TextSticker.StickerView
import com.telrania.animalcamera.TextSticker.TextSticker
import com.telrania.animalcamera.TextSticker.ZoomIconEvent
import com.telrania.animalcamera.crop.CustomCropActivity
import com.telrania.animalcamera.dialog.LoadingDialog
import app.edit.adapter.StickerThumbnailAdapter
import app.edit.adapter.StickerCategoryAdapter
import app.edit.adapter.StickerSubCategoryAdapter
import app.edit.adapter.TextToolAdapter
import com.telrania.animalcamera.erase.EraseCropActivity
import app.frames.adapter.FramesAdapter
import app.api.model.FramePack
import com.photo.app.sticker.model.StickersModel
import com.telrania.animalcamera.paint.StickerPaintActivity
import app.task.BitmapSaveTask
import image.process.BitmapLoader
import image.process.ImageResources
import image.process.ImageTouchListener
import image.process.NetworkUtils

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.squareup.picasso.Picasso

import d.e.a.b.b_2

import kotlinx.android.synthetic.main.activity_edit.*

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Every lateinit view field is assigned in onCreate, so any member that touches those fields must
 * not run before onCreate. MODE 2 in the launch intent selects image mode, and any other value
 * selects frame mode.
 */
class EditActivity : AppCompatActivity(), EditPresenter.EditView, FramesAdapter.FrameClickListener,
    StickerThumbnailAdapter.ThumbnailSelectListener {

    private lateinit var networkUtils: NetworkUtils
    private lateinit var progressDialog: LoadingDialog
    /**
     * Read from the MODE extra with default 1. A value of 1 fills the frames grid from getFrames
     * and asks for frames; any other value uses getBackgrounds.
     */
    private var launchMode = 0
    private lateinit var flStickers: FrameLayout
    private lateinit var rvStickersLocal: RecyclerView
    private lateinit var rvStickerCategories: RecyclerView
    private lateinit var rvStickerSubCategories: RecyclerView
    private lateinit var sbAlpha: SeekBar
    private lateinit var llStickerAction: LinearLayout
    private lateinit var framesAdapter: FramesAdapter
    private lateinit var rvFrames: RecyclerView
    private lateinit var interstitialAd: InterstitialAd
    private lateinit var fontProvider: FontProvider
    private lateinit var stickerView: StickerView
    /**
     * One TextSticker is built in onCreate and reused. Tool position 0 adds this same instance to
     * stickerView, and the size, shadow and opacity bars change its paint.
     */
    private var stickerText: TextSticker? = null

    /**
     * Stays null until the presenter calls onStickersModel. While it is null, loadStickers shows a
     * toast instead of opening the panel.
     */
    private var stickersModel: StickersModel? = null
    /**
     * Stays null until onOverlaysModel arrives. While it is null, addOverlay shows only a toast.
     */
    private var overlaysModel: StickersModel? = null
    /**
     * Either "stickers" or "overlays". It is handed to StickerSubCategoryAdapter each time sub
     * categories arrive.
     */
    private var currentCategory: String = "stickers"
    /**
     * Holds -1 until a tab is tapped, 2 for stickers and 3 for overlays. onAdClosed reads it, and
     * it is not reset after use.
     */
    private var pendingAction: Int = -1

    /**
     * Highlight tint for the selected tab; colorSecondaryText tints the rest.
     */
    private var colorPrimary: Int = 0
    private var colorSecondaryText: Int = 0
    /**
     * Tab icon and label tinted last; both are null before the first tab tap.
     */
    private var selectedIcon: ImageView? = null
    private var selectedLabel: TextView? = null
    /**
     * Replaced by a new TouchImageView each time setupForegroundImage runs. The blend bar always
     * writes to the current instance.
     */
    private lateinit var touchImageView: TouchImageView
    private lateinit var imageForeground: ImageView
    private lateinit var flSave: FrameLayout
    private lateinit var llShadow: LinearLayout
    private lateinit var llOpacity: LinearLayout
    private lateinit var llSize: LinearLayout

    /**
     * The ImageView in flStickers that delete, flip, paint, erase, the blend bar and the paint and
     * erase results act on. It is null when no sticker is chosen.
     */
    private var selectedSticker: ImageView? = null
    /**
     * Set by createImageFile to the camera output file and read when request 4 returns.
     */
    private var imagePath: String? = null
    private var cropPath: String? = null
    private var savedPath: String? = null
    /**
     * The user photo, decoded from the IMAGE_PATH extra or the crop result. setupForegroundImage
     * puts it into each new TouchImageView, so the photo survives frame changes.
     */
    private var foregroundBitmap: Bitmap? = null
    private lateinit var rvText: RecyclerView
    /**
     * Built with this activity as its view. It also holds the running BitmapSaveTask, which
     * onDestroy cancels.
     */
    private val presenter = EditPresenter(this)

    /**
     * Reuses the single LoadingDialog made in onCreate. An open dialog is dismissed first so the
     * new message shows on a fresh show().
     */
    override fun showProgress(msg: String) {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
        progressDialog.message = msg
        progressDialog.show()
    }

    override fun hideProgress() {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    override fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Only stores the model; the panel opens later through loadStickers.
     */
    override fun onStickersModel(model: StickersModel) {
        stickersModel = model
    }

    override fun onOverlaysModel(model: StickersModel) {
        overlaysModel = model
    }

    /**
     * The category column takes 15% of the width, the same figure showStickerCategories uses. The
     * rest is split over the 4 grid columns set in onCreate. For a 1080 px screen, width = 162 and
     * itemSize = (1080 - 162) / 4 = 229.
     */
    override fun onStickerSubCategories(model: StickersModel) {
        val dm = resources.displayMetrics
        val width = (dm.widthPixels * 0.15f).toInt()
        val itemSize = (dm.widthPixels - width) / 4
        // Picking a bitmap calls the panel toggle, which closes the open panel, then adds the
        // bitmap as a new selected sticker.
        rvStickerSubCategories.adapter = StickerSubCategoryAdapter(
            this@EditActivity.layoutInflater,
            model,
            itemSize,
            currentCategory
        ) { bitmap ->
            hideStickerPanel()
            addStickerBitmap(bitmap)
        }
    }

    /**
     * A non-null bitmap hides the local row and becomes a sticker. Null opens the remote sticker
     * panel behind the same ad gate as the stickers tab.
     */
    override fun onThumbnailSelected(bitmap: Bitmap?) {
        if (bitmap != null) {
            rvStickersLocal.visibility = View.GONE
            addStickerBitmap(bitmap)
        } else {
            currentCategory = "stickers"
            pendingAction = 2
            if (interstitialAd.isLoaded) {
                interstitialAd.show()
            } else {
                loadStickers()
            }
        }
    }

    /**
     * Swaps the adapter's pack and redraws the whole grid.
     */
    override fun onFramesModel(model: FramePack) {
        framesAdapter.pack = model
        framesAdapter.notifyDataSetChanged()
    }

    /**
     * Crop with SAVE_MODE 3 under request 3. Its result replaces the user photo in
     * onActivityResult.
     */
    override fun onCropPath(path: String) {
        val intent = Intent(this, CustomCropActivity::class.java)
        intent.putExtra("android.intent.extra.IMAGE_PATH", path)
        intent.putExtra("android.intent.extra.SAVE_MODE", 3)
        startActivityForResult(intent, 3)
    }

    /**
     * Request 1; the painted file replaces the selected sticker's bitmap.
     */
    override fun onPaintPath(path: String) {
        startActivityForResult(
            Intent(this, StickerPaintActivity::class.java)
                .putExtra("android.intent.extra.IMAGE_PATH", path), 1
        )
    }

    /**
     * Crop with SAVE_MODE 2, started without a result. This screen finishes at once, so the edit
     * ends here.
     */
    override fun onCropPathFinish(path: String) {
        val intent = Intent(this, CustomCropActivity::class.java)
        intent.putExtra("android.intent.extra.IMAGE_PATH", path)
        intent.putExtra("android.intent.extra.SAVE_MODE", 2)
        startActivity(intent)
        finish()
    }

    /**
     * Request 2 with REQUEST_MODE true; the erased file replaces the selected sticker's bitmap.
     */
    override fun onErasePath(path: String) {
        startActivityForResult(
            Intent(this, EraseCropActivity::class.java)
                .putExtra("android.intent.extra.IMAGE_PATH", path)
                .putExtra("android.intent.extra.REQUEST_MODE", true), 2
        )
    }

    /**
     * Request 1 is paint and 2 is erase, and both replace the selected sticker. Request 3 is crop
     * and replaces the photo, and request 4 is the camera. If no sticker is selected when 1 or 2
     * returns, the result is dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            selectedSticker?.setImageBitmap(BitmapFactory.decodeFile(data.getStringExtra("android.intent.extra.IMAGE_PATH")))
        }

        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            selectedSticker?.setImageBitmap(BitmapFactory.decodeFile(data.getStringExtra("android.intent.extra.IMAGE_PATH")))
        }

        if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null) {
            // Kept in foregroundBitmap as well as shown, so a later frame change rebuilds the
            // photo view with the cropped image.
            foregroundBitmap = BitmapFactory.decodeFile(data.getStringExtra("android.intent.extra.IMAGE_PATH"))
            touchImageView.setImageBitmap(foregroundBitmap)
        }

        // 553 is the image picker's request code
        if (resultCode == Activity.RESULT_OK && requestCode == 553 && data != null) {
            try {
                if (isImageMode()) {
                    val list = b_2.b(data)
                    // Walks backwards so removeAt(i) shifts only entries already checked. With 3
                    // entries, removing index 2 leaves indexes 1 and 0 unchanged.
                    for (i in list.size - 1 downTo 0) {
                        if (!isSupportedImage(list[i].c)) {
                            list.removeAt(i)
                        }
                    }
                    val files = Array(list.size) { list[it].c }
                    if (files.isNotEmpty()) {
                        addImages(files)
                    } else {
                        showToast("No images selected...")
                    }
                } else {
                    // Frame mode takes a single file from the result instead of a list.
                    val imageFile = b_2.a(data)
                    if (isSupportedImage(imageFile.c)) {
                        addImageFromPath(imageFile.c)
                    } else {
                        showToast("Unsupported image")
                    }
                }
            } catch (e: Exception) {
                showToast("Unsupported image")
            }
        }
        // The camera wrote into the file createImageFile made, so imagePath already names the
        // photo. Image mode adds it as a sticker, and frame mode sends it to crop.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK && imagePath != null) {
            if (isImageMode()) {
                addImages(arrayOf(imagePath!!))
            } else {
                addImageFromPath(imagePath!!)
            }
        }
    }

    /**
     * An offset of exactly 0 means the sticker panel is fully in view. Back then closes the panel,
     * and otherwise asks before leaving.
     */
    override fun onBackPressed() {
        if (ll_sticker.translationY == 0f) {
            hideStickerPanel()
        } else {
            AlertDialog.Builder(this).run {
                setTitle("Are you sure want to exit?")
                setMessage("All of the changes will lost..!")
                setCancelable(false)
                setPositiveButton("Exit") { _, _ -> finish() }
                setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }

                create()
            }.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, so this order has to stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_edit)

        colorPrimary = ContextCompat.getColor(this@EditActivity, R.color.colorPrimary)
        colorSecondaryText = ContextCompat.getColor(this@EditActivity, R.color.colorSecondaryText)
        launchMode = intent.getIntExtra("android.intent.extra.MODE", 1)
        networkUtils = NetworkUtils()

        // The offline toast is the only network check here. The frames grid keeps whatever it
        // already holds.
        ll_frames.setOnClickListener {
            selectTab(iv_frames, text_frames)
            fl_rv_stickers.visibility = View.GONE
            hideStickerPanel()
            showNetworkWarning()
        }
        // All other panels are cleared first, so only the alpha bar shows.
        ll_blend.setOnClickListener {
            selectTab(iv_blend, text_blend)
            hideEditPanels()
            sbAlpha.visibility = View.VISIBLE
        }
        ll_gallery.setOnClickListener {
            selectTab(iv_gallery, text_gallery)
            openEditMenu()
        }
        // When an ad is loaded, the panel opens only after the ad closes, through pendingAction 2
        // in onAdClosed. Otherwise it opens at once.
        ll_stickers.setOnClickListener {
            selectTab(iv_stickers, text_stickers)
            currentCategory = "stickers"
            pendingAction = 2
            if (interstitialAd.isLoaded) {
                interstitialAd.show()
            } else {
                loadStickers()
            }
        }
        // Same gate as stickers with pendingAction 3, so onAdClosed runs addOverlay.
        ll_overlays.setOnClickListener {
            selectTab(iv_overlays, text_overlays)
            currentCategory = "overlays"
            pendingAction = 3
            if (interstitialAd.isLoaded) {
                interstitialAd.show()
            } else {
                addOverlay()
            }
        }
        // A second tap hides the text tools; a first tap clears the other panels and shows them.
        ll_text.setOnClickListener {
            selectTab(iv_text, text_text)
            if (rvText.isShown) {
                rvText.visibility = View.GONE
            } else {
                hideEditPanels()
                rvText.visibility = View.VISIBLE
            }
        }

        rvStickersLocal = findViewById(R.id.rv_stickers_local)
        rvStickersLocal.layoutManager = LinearLayoutManager(this@EditActivity, RecyclerView.HORIZONTAL, false)
        rvStickersLocal.adapter = StickerThumbnailAdapter(this@EditActivity, this@EditActivity)

        llStickerAction = findViewById(R.id.cl_sticker_action)
        sbAlpha = findViewById(R.id.sb_blend)
        // The same progress goes to both the photo and the selected sticker. Moving the bar while
        // a sticker is selected therefore also changes the photo's alpha.
        sbAlpha.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                touchImageView.imageAlpha = progress
                selectedSticker?.imageAlpha = progress
            }

        })
        iv_sticker_delete.setOnClickListener { deleteSelectedSticker() }
        iv_sticker_flip.setOnClickListener { flipSelectedSticker() }
        iv_sticker_paint.setOnClickListener { paintSelectedSticker() }
        iv_sticker_erase.setOnClickListener { eraseSelectedSticker() }
        iv_sticker_back.setOnClickListener { addImageForeground() }

        rvStickerCategories = findViewById(R.id.rv_sticker_categories)
        rvStickerCategories.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        rvStickerSubCategories = findViewById(R.id.rv_sticker_sub_categories)
        // Four columns, matching the divisor in onStickerSubCategories.
        rvStickerSubCategories.layoutManager = GridLayoutManager(this@EditActivity, 4)

        // Starts with the sticker panel moved out of sight
        ll_sticker.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The listener removes itself first, so the offset is set only once, on the first
                // draw. Later layouts do not push the panel back out.
                ll_sticker.viewTreeObserver.removeOnPreDrawListener(this)
                ll_sticker.translationY = (ll_sticker.height).toFloat()
                return true
            }
        })
        // Asked for early so the models are usually ready before a sticker or overlay tab is
        // tapped.
        presenter.loadStickers()
        presenter.loadOverlays()

        rvFrames = findViewById(R.id.rv_frames)
        rvFrames.layoutManager = GridLayoutManager(this@EditActivity, 2)

        // Item width is the screen width minus 70 dp. On a 1080 px screen at density 3, 70 dp is
        // 210 px, which gives 870.
        framesAdapter = when (launchMode) {
            1 -> {
                FramesAdapter(
                    this@EditActivity.layoutInflater,
                    ImageResources.instance.getFrames(),
                    resources.displayMetrics.widthPixels - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        70f,
                        resources.displayMetrics
                    ).toInt(), this@EditActivity
                )
            }
            else -> {
                FramesAdapter(
                    this@EditActivity.layoutInflater,
                    ImageResources.instance.getBackgrounds(),
                    resources.displayMetrics.widthPixels - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        70f,
                        resources.displayMetrics
                    ).toInt(), this@EditActivity
                )
            }
        }
        // false for frames and true for backgrounds, matching the list given to the adapter above.
        // The result lands in onFramesModel.
        if (launchMode == 1) {
            presenter.loadFrames(false)
        } else {
            presenter.loadFrames(true)
        }
        rvFrames.adapter = framesAdapter

        image_hide.setOnClickListener {
            hideStickerPanel()
        }

        imageForeground = findViewById(R.id.image_foreground)
        flSave = findViewById(R.id.fl_save)
        touchImageView = findViewById(R.id.tiv)
        flStickers = findViewById(R.id.fl_stickers)
        // The dialog is created here, after the presenter calls above. showProgress and
        // hideProgress rely on it existing.
        progressDialog = LoadingDialog(this@EditActivity)
        progressDialog.setCancelable(false)
        image_done.setOnClickListener {
            saveImage()
        }

        // When a URL extra is present, loadFrame uses it and ignores RES_ID. The default RES_ID is
        // the first bundled frame.
        val frameUrl = intent.getStringExtra("android.intent.extra.URL")
        val frameRes = intent.getIntExtra("android.intent.extra.RES_ID", ImageResources.instance.getFrames()[0])

        loadFrame(frameRes, frameUrl)

        // Frame mode only: the photo is decoded and placed at the given rectangle. The rectangle
        // is in the 1280x720 coordinates that setupForegroundImage scales.
        if (!isImageMode()) {
            val imagePath = intent.getStringExtra("android.intent.extra.IMAGE_PATH")
            if (imagePath != null && isImageMode().not()) {
                foregroundBitmap = BitmapFactory.decodeFile(imagePath)
                setupForegroundImage(
                    intent.getIntExtra("android.intent.extra.X", 0),
                    intent.getIntExtra("android.intent.extra.Y", 0),
                    intent.getIntExtra("android.intent.extra.WIDTH ", 100),
                    intent.getIntExtra("android.intent.extra.HEIGHT", 100)
                )
            }
        }

        // Image mode has no photo, so the blend bar starts hidden and the frames tab is relabeled.
        // Every path in IMAGE_PATH_LIST becomes a sticker.
        if (isImageMode()) {
            sbAlpha.visibility = View.GONE
            text_frames.text = getString(R.string.bg)
            val images = intent.getStringArrayExtra("android.intent.extra.IMAGE_PATH_LIST")
            if (images != null) {
                addImages(images)
            }
        }

        // The ad is requested only here, once per screen.
        interstitialAd = InterstitialAd(applicationContext)
        interstitialAd.adUnitId = resources.getString(R.string.ad_mob_sticker_full)
        interstitialAd.loadAd(AdRequest.Builder().build())

        // Runs the action that was waiting for the interstitial to close
        interstitialAd.adListener = object : AdListener() {
            // Any other pendingAction value, including the initial -1, does nothing.
            override fun onAdClosed() {
                when (pendingAction) {
                    2 -> loadStickers()
                    3 -> addOverlay()
                }
            }
        }

        rvText = findViewById(R.id.rv_text)
        rvText.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        stickerView = findViewById(R.id.sv_main)
        llShadow = findViewById(R.id.ll_shadow)
        llOpacity = findViewById(R.id.ll_opacity)
        llSize = findViewById(R.id.ll_size)

        findViewById<SeekBar>(R.id.sb_size).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Text size is 100 plus progress, so progress 50 gives 150 px. resizeText
                // recomputes the sticker bounds before the redraw.
                stickerText?.textPaint?.textSize = 100 + progress.toFloat()
                stickerText?.resizeText()
                stickerView.invalidate()
            }

        })

        findViewById<SeekBar>(R.id.sb_shadow).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Both the blur radius and the x offset equal progress, with a fixed y offset of 4
                // in black. Progress 0 gives radius 0, and Paint treats that as no shadow.
                stickerText?.textPaint?.setShadowLayer(progress.toFloat(), progress.toFloat(), 4f, Color.BLACK)
                stickerView.invalidate()
            }
        })

        val seekOpacity = findViewById<SeekBar>(R.id.sb_opacity)
        // Starts at 255, which is full opacity in Paint's 0 to 255 alpha range.
        seekOpacity.progress = 255
        seekOpacity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                stickerText?.textPaint?.alpha = progress
                stickerView.invalidate()
            }
        })

        findViewById<ImageView>(R.id.button_size_ok).setOnClickListener {
            llSize.visibility = View.GONE
        }
        findViewById<ImageView>(R.id.button_shadow_ok).setOnClickListener {
            llShadow.visibility = View.GONE
        }
        findViewById<ImageView>(R.id.button_opacity_ok).setOnClickListener {
            llOpacity.visibility = View.GONE
        }

        // Each corner icon pairs a drawable with the event it triggers when tapped. The four are
        // given to stickerView together.
        val bitmapCloseBtn = ContextCompat.getDrawable(this, R.drawable.icon_sticker_delete)
        val stickerCloseEvent = BitmapStickerIcon(bitmapCloseBtn, 1)
        stickerCloseEvent.iconEvent = DeleteIconEvent()

        val bitmapScaleBtn = ContextCompat.getDrawable(this, R.drawable.icon_resize)
        val stickerScaleEvent = BitmapStickerIcon(bitmapScaleBtn, 3)
        stickerScaleEvent.iconEvent = ZoomIconEvent()

        val bitmapFlipBtn = ContextCompat.getDrawable(this, R.drawable.icon_flip_horizontal)
        val stickerFlipBtn = BitmapStickerIcon(bitmapFlipBtn, 0)
        stickerFlipBtn.iconEvent = FlipHorizontallyEvent()

        val bitmapFlipVertBtn = ContextCompat.getDrawable(this, R.drawable.icon_flip_vertical)
        val stickerFlipVertBtn = BitmapStickerIcon(bitmapFlipVertBtn, 2)
        stickerFlipVertBtn.iconEvent = FlipVerticallyEvent()

        stickerView.setIcons(listOf(stickerCloseEvent, stickerScaleEvent, stickerFlipBtn, stickerFlipVertBtn))
        // Unlocked so text stickers can be moved. saveImage locks the view before capturing.
        stickerView.setLocked(false)
        stickerView.setConstrained(true)
        stickerText = TextSticker(this)
        fontProvider = FontProvider(resources)

        // The transparent drawable is set only when the resource resolves; otherwise the sticker
        // keeps its default.
        val bitmap = ContextCompat.getDrawable(this, R.drawable.sticker_transparent_background)
        if (bitmap != null) {
            stickerText?.setDrawable(bitmap)
        }

        stickerText?.text = "Hello, world!"
        stickerText?.textPaint?.color = Color.BLACK
        stickerText?.alignment = Layout.Alignment.ALIGN_CENTER
        stickerText?.resizeText()
        // Any sticker operation hides the image-sticker actions and brings up the text tools.
        stickerView.setOnStickerOperationListener {
            llStickerAction.visibility = View.GONE
            rvText.visibility = View.VISIBLE
        }

        // Position 0 adds the text sticker; 6 shows the size bar, 7 the shadow bar and 8 the opacity
        // bar, as in the adapter's icon order. Any other position hides all three.
        rvText.adapter = TextToolAdapter(this.layoutInflater) { position ->
            if (position == 0) stickerView.addSticker(stickerText!!)
            llSize.visibility = if (position == 6) View.VISIBLE else View.GONE
            llShadow.visibility = if (position == 7) View.VISIBLE else View.GONE
            llOpacity.visibility = if (position == 8) View.VISIBLE else View.GONE
        }
    }

    /**
     * Adapters are detached and the dialog closed before the activity goes, so neither outlives
     * the window.
     */
    override fun onDestroy() {
        rvFrames.adapter = null
        rvStickersLocal.adapter = null
        rvStickerCategories.adapter = null
        rvStickerSubCategories.adapter = null
        rvText.adapter = null
        presenter.view.hideProgress()
        // A BitmapSaveTask still running is cancelled as the screen goes away.
        val task = presenter.task
        if (task != null && !task.isCancelled) {
            presenter.task?.cancel(true)
        }
        super.onDestroy()
    }

    /**
     * Codes 5 and 6 match the requests in openEditMenu. A denial, or an empty result from a
     * cancelled prompt, does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            5 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera()
                }
            }
            6 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery()
                }
            }
        }
    }

    // Toggles the sticker panel: slides it below the screen when shown, back in when hidden
    private fun hideStickerPanel() {
        // From offset 0 (visible), the panel slides down by its height plus the action bar height,
        // for example 800 + 168 = 968 px. From any other offset it slides back to 0.
        var translation = 0f
        if (ll_sticker.translationY == 0f) {
            val panelHeight = (ll_sticker.height).toFloat()
            val typedValue = TypedValue()
            val actionBarHeight = if (theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
                TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)
            } else {
                0
            }
            translation = actionBarHeight + panelHeight
        }
        // translationY moves over the 250 ms, so checks against 0f elsewhere treat the panel as
        // visible only once the slide-in ends.
        ll_sticker.animate().translationY(translation).setDuration(250).start()
    }

    private fun showNetworkWarning() {
        if (!networkUtils.isConnected(this)) {
            showToast(
                if (!isImageMode()) "please enable internet for more frames"
                else "please enable internet for more backgrounds"
            )
        }
    }

    /**
     * Toggles rotationY between 0 and 180 to mirror the sticker. Any angle other than 180 flips to
     * 180.
     */
    private fun flipSelectedSticker() {
        val sticker = selectedSticker ?: return
        val rotate = if (sticker.rotationY == 180f) 0f else 180f
        sticker.animate().rotationY(rotate).setDuration(250).start()
    }

    /**
     * After removing, the last child in flStickers, the one added most recently, is selected,
     * which shows the actions again. With none left, the blend bar is hidden.
     */
    private fun deleteSelectedSticker() {
        val sticker = selectedSticker
        if (sticker != null) {
            flStickers.removeView(sticker)
            selectedSticker = null
            llStickerAction.visibility = View.GONE
        }
        if (flStickers.childCount > 0) {
            selectSticker(flStickers.getChildAt(flStickers.childCount - 1) as ImageView)
        } else {
            selectedSticker = null
            if (sbAlpha.visibility == View.VISIBLE) {
                sbAlpha.visibility = View.GONE
            }
        }
    }

    /**
     * The sticker's bitmap is written by BitmapSaveTask with the "other" tag and handed to
     * PaintResultCallback. The task is kept in presenter.task so onDestroy can cancel it.
     */
    private fun paintSelectedSticker() {
        val sticker = selectedSticker ?: return
        val bitmapDrawable = sticker.drawable as BitmapDrawable
        val bitmap = bitmapDrawable.bitmap
        if (bitmap != null) {
            presenter.view.showProgress("processing..")
            presenter.task = BitmapSaveTask(this, "other", PaintResultCallback(presenter, presenter))
            presenter.task?.execute(bitmap)
        }
    }

    /**
     * Same flow as painting, but the result goes to EraseResultCallback.
     */
    private fun eraseSelectedSticker() {
        val sticker = selectedSticker ?: return
        val bitmapDrawable = sticker.drawable as BitmapDrawable
        val bitmap = bitmapDrawable.bitmap
        if (bitmap != null) {
            presenter.view.showProgress("processing..")
            presenter.task = BitmapSaveTask(this, "other", EraseResultCallback(presenter, presenter))
            presenter.task?.execute(bitmap)
        }
    }

    /**
     * The sticker panel is toggled only when it sits at offset 0. Toggling it at any other offset
     * would slide it into view.
     */
    private fun hideEditPanels() {
        sbAlpha.visibility = View.GONE
        rvStickersLocal.visibility = View.GONE
        fl_rv_stickers.visibility = View.GONE
        if (ll_sticker.translationY == 0f) {
            hideStickerPanel()
        }
        llStickerAction.visibility = View.GONE
        rvText.visibility = View.GONE
        llShadow.visibility = View.GONE
        llOpacity.visibility = View.GONE
        llSize.visibility = View.GONE
    }

    /**
     * Retints the previous tab, if any, with the secondary color before tinting the new one, so
     * only one tab stays highlighted.
     */
    private fun selectTab(icon: ImageView, label: TextView) {
        selectedIcon?.setColorFilter(colorSecondaryText)
        selectedLabel?.setTextColor(colorSecondaryText)
        icon.setColorFilter(colorPrimary)
        label.setTextColor(colorPrimary)
        selectedIcon = icon
        selectedLabel = label
    }

    /**
     * Clears the highlight from every sticker, then marks this one. The blend bar is set to this
     * sticker's alpha so the bar matches it.
     */
    private fun selectSticker(icon: ImageView) {
        var index = 0
        while (index < flStickers.childCount) {
            flStickers.getChildAt(index).setBackgroundResource(0)
            ++index
        }
        selectedSticker = icon
        icon.setBackgroundResource(R.drawable.shape_sticker_background)

        if (llStickerAction.visibility == View.GONE) {
            llStickerAction.visibility = View.VISIBLE
        }
        if (sbAlpha.visibility == View.GONE) {
            sbAlpha.visibility = View.VISIBLE
        }
        sbAlpha.progress = selectedSticker!!.imageAlpha
    }

    /**
     * Camera needs CAMERA and gallery needs READ_EXTERNAL_STORAGE. A missing permission triggers a
     * request with code 5 or 6, and onRequestPermissionsResult continues from there.
     */
    private fun openEditMenu() {
        val items = arrayOf("Camera", "Gallery", "Cancel")
        AlertDialog.Builder(this).run {
            setItems(items) { dialog, which ->
                when (which) {
                    0 -> {
                        val permissions = arrayOf(Manifest.permission.CAMERA)
                        if (hasPermissions(permissions)) openCamera() else requestAppPermissions(permissions, 5)
                    }
                    1 -> {
                        val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                        if (hasPermissions(permissions)) openGallery() else requestAppPermissions(permissions, 6)
                    }
                    else -> dialog.dismiss()
                }
            }
            setTitle("Select image from")
            create()
        }.show()
    }

    /**
     * Requires a connection and a loaded overlaysModel. The sub-category grid starts on the first
     * category's id.
     */
    private fun addOverlay() {
        if (networkUtils.isConnected(this) && overlaysModel != null) {
            // Slides in only when the offset is at least the panel height (out of sight, as at the
            // start). A panel at offset 0 is already visible, and the toggle would hide it.
            if (ll_sticker.translationY >= ll_sticker.height) {
                hideStickerPanel()
            }
            llStickerAction.visibility = View.GONE
            if (sbAlpha.visibility == View.VISIBLE) {
                sbAlpha.visibility = View.GONE
            }
            showStickerCategories(overlaysModel!!)
            presenter.loadStickerSubCategories(overlaysModel!!.items[0].id.toInt())
        } else showToast("Please enable internet for overlays")
    }

    /**
     * Same as addOverlay but with stickersModel. It also hides the local thumbnail row.
     */
    private fun loadStickers() {
        if (networkUtils.isConnected(this) && stickersModel != null) {
            rvStickersLocal.visibility = View.GONE
            if (ll_sticker.translationY >= ll_sticker.height) {
                hideStickerPanel()
            }
            llStickerAction.visibility = View.GONE
            if (sbAlpha.visibility == View.VISIBLE) {
                sbAlpha.visibility = View.GONE
            }
            showStickerCategories(stickersModel!!)
            presenter.loadStickerSubCategories(stickersModel!!.items[0].id.toInt())
        } else showToast("Please enable internet for Stickers")

    }

    /**
     * Only shows the local thumbnail row; picking from it goes to onThumbnailSelected.
     */
    private fun addImageForeground() {
        rvStickersLocal.visibility = View.VISIBLE
    }

    /**
     * The category list is 15% of the screen wide. Tapping a category asks the presenter for its
     * sub categories, which arrive in onStickerSubCategories.
     */
    private fun showStickerCategories(model: StickersModel) {
        fl_rv_stickers.visibility = View.VISIBLE
        rvStickerCategories.adapter = StickerCategoryAdapter(
            this@EditActivity,
            model, (resources.displayMetrics.widthPixels * 0.15f).toInt()
        ) { categoryId ->
            presenter.loadStickerSubCategories(categoryId)
        }
    }

    /**
     * In frame mode, the photo view is rebuilt at the new frame's rectangle. In image mode only
     * the picture changes.
     */
    override fun onItemClick(frame: Int, frameUrl: String?, x: Int, y: Int, width: Int, height: Int) {
        fl_rv_stickers.visibility = View.GONE
        loadFrame(frame, frameUrl)
        if (!isImageMode()) {
            setupForegroundImage(x, y, width, height)
        }
    }

    // Positions are given for a 1280x720 layout and scaled to the screen
    private fun setupForegroundImage(x: Int, y: Int, width: Int, height: Int) {
        // The child at index 0 is removed and the new view goes in at index 0, keeping the photo
        // below the other children of flSave. Alpha 220 of 255 lets what lies behind show
        // slightly, and the bar is set to match.
        flSave.removeViewAt(0)
        val imageView = TouchImageView(this)
        imageView.setImageBitmap(foregroundBitmap)
        touchImageView = imageView
        touchImageView.setListener(object : TouchImageView.TouchCoordinatesListener {
            override fun onTouchCoordinate(view: ImageView, event: MotionEvent) {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    hideEditPanels()
                    // The mesh is drawn only while a finger is down, and turns off on up or
                    // cancel.
                    imageView.drawMesh = true
                } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    imageView.drawMesh = false
                }
            }
        })
        flSave.addView(imageView, 0)
        touchImageView.imageAlpha = 220
        sbAlpha.progress = 220
        if (sbAlpha.visibility == View.GONE) {
            sbAlpha.visibility = View.VISIBLE
        }
        // On a 1920x1080 screen, both scales are 1.5. So x = 100 becomes 150 and width = 600
        // becomes 900.
        val scaleW = resources.displayMetrics.widthPixels / 1280f
        val scaleH = resources.displayMetrics.heightPixels / 720f
        touchImageView.layoutParams = FrameLayout.LayoutParams((width * scaleW).toInt(), (height * scaleH).toInt())
        touchImageView.x = x * scaleW
        touchImageView.y = y * scaleH
    }

    /**
     * A URL is loaded with Picasso, resized to the screen and shown with a spinner placeholder. A
     * resource id is decoded by BitmapLoader at screen size.
     */
    private fun loadFrame(frame: Int, frameUrl: String?) {
        if (frameUrl != null) {
            val width = resources.displayMetrics.widthPixels
            val height = resources.displayMetrics.heightPixels
            Picasso.get().load(frameUrl).resize(width, height).placeholder(R.drawable.progspin)
                .into(imageForeground, null)
        } else {
            val width = resources.displayMetrics.widthPixels
            val height = resources.displayMetrics.heightPixels
            imageForeground.setImageBitmap(BitmapLoader().loadFromResource(resources, frame, width, height))
        }
    }

    /**
     * The dialog is shown and hidden around a loop that runs on the calling thread.
     */
    private fun addImages(images: Array<String>) {
        showProgress("adding images...")
        for (imagePath in images) {
            // Each file is decoded with 600x600 requested and added as a sticker, so the last one
            // ends up selected. A file that does not decode is left out.
            val bitmap = BitmapLoader().loadFromFile(imagePath, 600, 600)
            if (bitmap != null) addStickerBitmap(bitmap)
        }
        hideProgress()
    }

    /**
     * The "main" tag and CropResultCallback send the stored image on toward cropping.
     */
    private fun addImageFromPath(imagePath: String) {
        // Decoded at screen size, then handed to BitmapSaveTask with CropResultCallback.
        val bitmap = BitmapLoader().loadFromFile(
            imagePath,
            resources.displayMetrics.widthPixels,
            resources.displayMetrics.heightPixels
        )
        presenter.view.showProgress("processing..")
        presenter.task = BitmapSaveTask(this, "main", CropResultCallback(presenter, presenter))
        presenter.task?.execute(bitmap)
    }

    /**
     * The view is sized to the bitmap's pixels and centered in flStickers, with a 5 px padding for
     * the highlight. Touching it selects it. Unlike selectSticker, this leaves other stickers'
     * highlights as they are.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun addStickerBitmap(bitmap: Bitmap) {
        val sticker = ImageView(this)
        sticker.setImageBitmap(bitmap)
        sticker.setBackgroundResource(R.drawable.shape_sticker_background)
        sticker.setOnTouchListener(ImageTouchListener { view -> selectSticker(view as ImageView) })
        sticker.setPadding(5, 5, 5, 5)
        val params = FrameLayout.LayoutParams(bitmap.width, bitmap.height)
        params.gravity = Gravity.CENTER
        flStickers.addView(sticker, params)
        if (llStickerAction.visibility == View.GONE) {
            llStickerAction.visibility = View.VISIBLE
        }
        selectedSticker = sticker
        if (sbAlpha.visibility == View.GONE) {
            sbAlpha.visibility = View.VISIBLE
        }
        sbAlpha.progress = selectedSticker!!.imageAlpha
    }

    /**
     * True only when every permission is granted. An empty array gives true.
     */
    private fun hasPermissions(permissions: Array<String>): Boolean {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    private fun requestAppPermissions(permissions: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(this, permissions, requestCode)
    }

    /**
     * The result comes back in onActivityResult under request 553. Image mode reads a list there,
     * and frame mode reads one file.
     */
    private fun openGallery() {
        val imagePicker: b_2
        if (isImageMode()) {
            imagePicker = b_2.a_2(this@EditActivity)
            imagePicker.a.run {
                i = true
                j = false
                h = R.style.GalleryTheme
                f = 2
                a(6)
            }
        } else {
            imagePicker = b_2.a_2(this@EditActivity)
            imagePicker.a.run {
                i = true
                j = false
                h = R.style.GalleryTheme
                f = 1
            }
        }
        imagePicker.a()
    }

    /**
     * The camera writes the full image to a file shared through the FileProvider authority
     * "packageName.provider". If no app handles the intent, nothing happens.
     */
    private fun openCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            try {
                val photoFile = createImageFile()
                takePictureIntent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this, "$packageName.provider", photoFile)
                )
                startActivityForResult(takePictureIntent, 4)
            } catch (e: IOException) {
                showToast("Failed to launch camera")
            } catch (e: SecurityException) {
                showToast("Failed to launch camera")
            }
        }
    }

    /**
     * Highlights are removed before capture so they stay out of the saved image. createBitmap
     * copies the cache, so the copy outlives disabling the cache afterwards. The copy is saved
     * with the "main" tag through SaveResultCallback.
     */
    private fun saveImage() {
        flSave.isDrawingCacheEnabled = true
        for (i in 0 until flStickers.childCount) {
            flStickers.getChildAt(i).setBackgroundResource(0)
        }
        stickerView.setLocked(true)
        val bitmap = Bitmap.createBitmap(flSave.drawingCache)
        presenter.view.showProgress("processing..")
        presenter.task = BitmapSaveTask(this, "main", SaveResultCallback(presenter, presenter))
        presenter.task?.execute(bitmap)
        flSave.isDrawingCacheEnabled = false
    }

    /**
     * Reads the launch extra each time instead of launchMode, with the same default of 1.
     */
    private fun isImageMode(): Boolean {
        return intent.getIntExtra("android.intent.extra.MODE", 1) == 2
    }

    /**
     * Rejects any path ending in "gif" in any case, e.g. "a.GIF". Then it decodes the file and
     * requires a positive width and height, which a file that fails to decode does not report.
     */
    private fun isSupportedImage(path: String): Boolean {
        val sub = path.substring(path.length - 3)
        if (sub.equals("gif", true)) {
            return false
        }
        val bitmapFactoryOptions = BitmapFactory.Options()
        BitmapFactory.decodeFile(path, bitmapFactoryOptions)
        if (bitmapFactoryOptions.outWidth <= 0 || bitmapFactoryOptions.outHeight <= 0) {
            return false
        }
        return true
    }

    /**
     * createTempFile adds a unique part between "IMG_<timestamp>_" and ".jpg" in the app's own
     * pictures folder. The path is kept in imagePath for request 4.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "IMG_$timeStamp" + "_"
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(
            imageFileName,
            ".jpg",
            storageDir
        )
        imagePath = image.absolutePath
        return image
    }

    // Static accessors for the Java listeners of package unnamed; each hands on to the member
    // doing that work.
    companion object {
        @JvmStatic fun selectTab(a: EditActivity, icon: ImageView, label: TextView) = a.selectTab(icon, label)
        @JvmStatic fun hideEditPanels(a: EditActivity) = a.hideEditPanels()
        @JvmStatic fun setPendingAction(a: EditActivity, action: Int) { a.pendingAction = action }
        @JvmStatic fun setCurrentCategory(a: EditActivity, category: String) { a.currentCategory = category }
        @JvmStatic fun getInterstitialAd(a: EditActivity) = a.interstitialAd
        @JvmStatic fun showNetworkMessage(a: EditActivity) = a.showNetworkWarning()
        @JvmStatic fun openGallery(a: EditActivity) = a.openGallery()
        @JvmStatic fun addOverlay(a: EditActivity) = a.addOverlay()
        @JvmStatic fun saveImage(a: EditActivity) = a.saveImage()
        /**
         * The panel getters return the raw views so Java callers can change their visibility.
         */
        @JvmStatic fun getStickersPanel(a: EditActivity): View = a.rvStickersLocal
        @JvmStatic fun getTextPanel(a: EditActivity): View = a.rvText
        @JvmStatic fun getFramesPanel(a: EditActivity): View = a.rvFrames
        @JvmStatic fun getBlendPanel(a: EditActivity): View = a.sbAlpha
        @JvmStatic fun getOverlaysPanel(a: EditActivity): View = a.fl_rv_stickers
        @JvmStatic fun deleteSelectedSticker(a: EditActivity) = a.deleteSelectedSticker()
        @JvmStatic fun flipSelectedSticker(a: EditActivity) = a.flipSelectedSticker()
        @JvmStatic fun eraseSelectedSticker(a: EditActivity) = a.eraseSelectedSticker()
        @JvmStatic fun paintSelectedSticker(a: EditActivity) = a.paintSelectedSticker()
        /**
         * Maps to addImageForeground, which only shows the local thumbnail row.
         */
        @JvmStatic fun confirmSticker(a: EditActivity) = a.addImageForeground()
    }
}
