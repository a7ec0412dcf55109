/*
 * Lets the user pick one or several photos, from the camera or a gallery picker, and forwards
 * them, together with the frame settings received in the launching intent. onCreate wires the
 * camera, gallery and back buttons to PhotoSelectionClickListener and hooks a pre-draw listener to
 * the preview; the companion accessors let such Java listeners set width and height, check or
 * request permissions, and call openCamera, openGallery or loadPreview. Results return through
 * onActivityResult. In multiple mode the paths go straight to openEditor. In single mode the
 * decoded bitmap goes to SavePresenter, whose SaveView callbacks drive the loading dialog and
 * finally hand the saved path to CustomCropActivity. Both exits set RESULT_OK and finish this
 * activity.
 */
package com.telrania.animalcamera.frames

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.telrania.animalcamera.R
import com.telrania.animalcamera.crop.CustomCropActivity
import com.telrania.animalcamera.edit.EditActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.squareup.picasso.Picasso

import app.loading.Loader
import com.telrania.animalcamera.dialog.LoadingDialog
import d.e.a.b.b_2

import image.process.BitmapLoader
import image.process.BitmapTarget
import image.process.ImageResources

import app.frames.EmptyLoadListener
import app.frames.PreviewBitmapLambda
import app.frames.PreviewLayoutListener
import app.frames.SavePresenter

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import unnamed.PhotoSelectionClickListener

class PhotoSelectionActivity: AppCompatActivity(), SavePresenter.SaveView{
    /**
     * Target size for the preview bitmap; both stay 0 until set through the companion setters, so
     * they must be set before loadPreview runs.
     */
    var width:Int = 0
    var height:Int = 0
    /**
     * Assigned in onCreate; calling showMessage or hideProgress before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var progressDialog: LoadingDialog
    /**
     * Only created when a network connection exists at creation time; otherwise it stays null and
     * onDestroy skips the ad cleanup.
     */
    private var loader: Loader?=null
    /**
     * Set by createImageFile just before the camera is launched and read back when request code 1
     * returns, since the camera result intent is not used for the path.
     */
    private var imagePath:String? = null
    /**
     * Constructed with this activity as its SaveView and released in onDestroy.
     */
    private val savePresenter = SavePresenter(this)
    // Picasso holds its targets weakly, so the preview target is kept here until it is answered.
    private var previewTarget: BitmapTarget? = null
    /**
     * A URL extra takes precedence and is loaded asynchronously through Picasso; without one, a
     * drawable resource is decoded synchronously, defaulting to the first entry of ImageResources
     * frames.
     */
    fun loadPreview(){
        val url = intent.getStringExtra("android.intent.extra.URL")
         if(url!=null){
             previewTarget = BitmapTarget (PreviewBitmapLambda (this))
             Picasso.get().load(url).resize(width,height).into(previewTarget!!)
         }
        else{
            val resId = intent.getIntExtra("android.intent.extra.RES_ID", ImageResources.instance.getFrames()[0])
            findViewById<ImageView>(R.id.image_preview)
                .setImageBitmap(BitmapLoader ().loadFromResource(resources,resId,width,height))
        }
    }

    /**
     * Dismisses an already open dialog first, so each call shows it afresh with the new text.
     */
    override fun showMessage(message:String){
        if(progressDialog.isShowing)
           progressDialog.dismiss()
        progressDialog.message = message
        progressDialog.show()
    }

    override fun showError(error:String){
        Toast.makeText(this,error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Hands the saved file to the crop screen with SAVE_MODE 1 and copies the frame extras
     * through; absent extras become MODE 1, the first frame resource, a null URL and 0 for the
     * position and size values.
     */
    override fun showSaved(path:String){
        val intent = Intent(this,CustomCropActivity::class.java)
        intent.putExtra("android.intent.extra.MODE",getIntent().getIntExtra("android.intent.extra.MODE",
            1))
        intent.putExtra("android.intent.extra.IMAGE_PATH",path)
        intent.putExtra("android.intent.extra.SAVE_MODE",1)
        intent.putExtra("android.intent.extra.RES_ID",getIntent().getIntExtra("android.intent.extra.RES_ID", ImageResources.instance.getFrames()[0]))
        intent.putExtra("android.intent.extra.URL",getIntent().getStringExtra("android.intent.extra.URL"))
        intent.putExtra("android.intent.extra.X",getIntent().getIntExtra("android.intent.extra.X",0))
        intent.putExtra("android.intent.extra.Y",getIntent().getIntExtra("android.intent.extra.Y",0))
        intent.putExtra("android.intent.extra.WIDTH ",getIntent().getIntExtra("android.intent.extra.WIDTH ",0))
        intent.putExtra("android.intent.extra.HEIGHT",getIntent().getIntExtra("android.intent.extra.HEIGHT",0))
        startActivity(intent)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Decodes the file at screen size and passes the bitmap to the presenter, whose callbacks
     * report progress, errors and the saved path.
     */
    private fun addImageFromPath(path:String){
        val loaded = BitmapLoader()
            .loadFromFile(path,resources.displayMetrics.widthPixels,resources.displayMetrics.heightPixels)
       savePresenter.addImage(loaded)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //Checking for gallery result
        if (resultCode == RESULT_OK && requestCode == 553 && data != null) {
            try {
                //Multiple mode returns a list of images, single mode returns one image
                if (isMultipleMode()) {
                    val returnimages = b_2.b(data)
                    val size = returnimages.size
                    //Walking backwards so that removals don't shift the indices still to be checked
                    for (i in size - 1 downTo 0) {
                        if (!isSupportedImage(returnimages[i].c)) {
                            returnimages.remove(returnimages[i])
                        }
                    }
                    val stringArray:Array<String> = Array(returnimages.size, { _ -> "" }) //Creating an array for storing image paths
                    for (x in stringArray.indices) {
                        stringArray[x] = returnimages[x].c
                    }
                    // If every pick was filtered out, the error is shown and the activity stays
                    // open.
                    if (stringArray.isEmpty()) {
                        showError("No images selected...")
                    } else {
                        openEditor(stringArray)
                    }
                } else {
                    val r = b_2.a(data)
                    if(isSupportedImage(r.c)){
                        addImageFromPath(r.c)
                    }
                    else{
                        showError("Unsupported image")
                    }
                }
            }catch (e:Exception){
                showError("Unsupported image")
            }

        }
        // Request code 1 is the one openCamera uses; the photo was written to the file at
        // imagePath, so data is not read.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && imagePath!= null) {
                if (isMultipleMode()) {
                    openEditor(arrayOf(imagePath!!))
                } else {
                    addImageFromPath(imagePath!!)
                }
            }
        }

    }
    /**
     * The click listeners receive codes 0, 1 and 2 for fab_camera, fab_gallery and iv_back
     * respectively.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_selection)
        findViewById<ImageView>(R.id.image_preview).viewTreeObserver
            .addOnPreDrawListener(PreviewLayoutListener(this))
        findViewById<FloatingActionButton>(R.id.fab_camera).setOnClickListener(PhotoSelectionClickListener(
            0,this))
        findViewById<FloatingActionButton>(R.id.fab_gallery).setOnClickListener(PhotoSelectionClickListener(
            1,this))
        progressDialog = LoadingDialog(this)
        // Not cancelable, so the dialog only closes through showMessage or hideProgress.
        progressDialog.setCancelable(false)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(PhotoSelectionClickListener(
            2,this))
        // The native ad is only set up when a connection is active during creation.
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnected) {
            val adFrameLayout:LinearLayout = findViewById(R.id.ll_native_ad)
            val id = resources.getString(R.string.ad_mob_share_native)
            val loadListener = EmptyLoadListener()
            loader = Loader(this,adFrameLayout,id,loadListener)
        }

    }

    /**
     * Destroys the native ad, if one was loaded, and the presenter before the framework teardown.
     */
    override fun onDestroy() {
        if(loader!=null){
            val nativeAd = loader?.nativeAd
            if(nativeAd!=null){
                nativeAd.destroy()
            }
        }
        savePresenter.destroy()
        super.onDestroy()
    }

    /**
     * Does nothing when no app handles the capture intent. The output file is created first, so
     * imagePath is set before the camera starts; the FileProvider authority packageName plus
     * ".provider" must match a provider declared for the app.
     */
    fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(packageManager) != null) {
            try {
                val f = createImageFile()
                if (f != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this@PhotoSelectionActivity, packageName + ".provider", f))
                    startActivityForResult(intent, 1)
                }
            } catch (e: IOException) {
                showError("Failed to launch camera")
            }catch (e:SecurityException){
                showError("Failed to launch camera")
            }

        }
    }

    /**
     * Request codes 2 and 3 retry the camera and the gallery; only the first permission's result
     * is checked, and a denial does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            2 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera()
                }
            }
            3->{
                if(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    openGallery()
                }
            }
        }
    }

    /**
     * Both branches build the same picker configuration except for the value of f and the extra
     * a(6) call in multiple mode; picker.a() starts the picker.
     */
    fun openGallery(){
        val picker: b_2
        if (isMultipleMode()) {
            picker = b_2.a_2(this)
            val config = picker.a
            config.i = true
            config.j = false
            config.h = R.style.GalleryTheme
            config.f = 2
            config.a(6)
        } else {
            picker = b_2.a_2(this)
            val config = picker.a
            config.i = true
            config.j = false
            config.h = R.style.GalleryTheme
            config.f = 1
        }
        picker.a()
    }

    fun requestAppPermissions(permissions:Array<String>,requestCode:Int){
        ActivityCompat.requestPermissions(this,permissions,requestCode)
    }
    /**
     * Returns true for an empty array, since the loop then has nothing to reject.
     */
    fun hasPermissions(permissions: Array<String>):Boolean{
        for(i in permissions){
            if(ContextCompat.checkSelfPermission(this,i)!=PackageManager.PERMISSION_GRANTED){
                return false
            }
        }
        return true
    }

    /**
     * Passes the paths under the list key to EditActivity, copying the same frame extras and
     * defaults as showSaved but without SAVE_MODE.
     */
    private fun openEditor(array: Array<String>){
        val intent = Intent(this,EditActivity::class.java)
        intent.putExtra("android.intent.extra.MODE",getIntent().getIntExtra("android.intent.extra.MODE",
            1))
        intent.putExtra("android.intent.extra.IMAGE_PATH_LIST",array)
        intent.putExtra("android.intent.extra.RES_ID",getIntent().getIntExtra("android.intent.extra.RES_ID", ImageResources.instance.getFrames()[0]))
        intent.putExtra("android.intent.extra.URL",getIntent().getStringExtra("android.intent.extra.URL"))
        intent.putExtra("android.intent.extra.X",getIntent().getIntExtra("android.intent.extra.X",0))
        intent.putExtra("android.intent.extra.Y",getIntent().getIntExtra("android.intent.extra.Y",0))
        intent.putExtra("android.intent.extra.WIDTH ",getIntent().getIntExtra("android.intent.extra.WIDTH ",0))
        intent.putExtra("android.intent.extra.HEIGHT",getIntent().getIntExtra("android.intent.extra.HEIGHT",0))
        startActivity(intent)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * "photo.GIF" ends in "GIF" and is rejected regardless of content. Other files are decoded
     * with default options, and BitmapFactory leaves outWidth and outHeight at -1 when decoding
     * fails, so both must end up positive.
     */
    private fun isSupportedImage(imagePath: String): Boolean {
        val extension = imagePath.substring(imagePath.length - 3)
        if (extension.equals("gif", ignoreCase = true)) {
            return false
        } else {
            val options = BitmapFactory.Options()
            BitmapFactory.decodeFile(imagePath, options)
            return !(-1 == options.outHeight || -1 == options.outWidth || options.outHeight <= 0 || options.outWidth <= 0)
        }
    }

    override fun hideProgress(){
        if(progressDialog.isShowing)
            progressDialog.dismiss()
    }

    /**
     * File.createTempFile inserts random characters between the IMG_timestamp_ prefix and the .jpg
     * suffix, so two captures in the same second still get distinct names; a null storage
     * directory makes it fall back to the default temp-file directory.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "IMG_" + timeStamp + "_"
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(
            imageFileName, /* prefix */
            ".jpg", /* suffix */
            storageDir      /* directory */
        )

        // Stored for the camera result handler, which has no other way to find the file.
        imagePath = image.absolutePath
        return image
    }

    private fun isMultipleMode(): Boolean {
        // mode 2 selects several images, anything else a single one
        val mode = intent.getIntExtra("android.intent.extra.MODE", 1)
        return mode == 2
    }

    /**
     * Delegates straight to findViewById on every call, with no caching.
     */
    fun findCachedViewById(id: Int): View = findViewById(id)

    // Accessors for the Java listeners
    companion object {
        @JvmStatic fun hasPermissions(a: PhotoSelectionActivity, permissions: Array<String>) = a.hasPermissions(permissions)
        @JvmStatic fun askPermissions(a: PhotoSelectionActivity, permissions: Array<String>, requestCode: Int) = a.requestAppPermissions(permissions, requestCode)
        @JvmStatic fun openCamera(a: PhotoSelectionActivity) = a.openCamera()
        @JvmStatic fun openGallery(a: PhotoSelectionActivity) = a.openGallery()
        // Triggers loadPreview, so the setters below should have been called with the measured
        // size first.
        @JvmStatic fun onPreviewMeasured(a: PhotoSelectionActivity) = a.loadPreview()
        @JvmStatic fun getPreviewWidth(a: PhotoSelectionActivity) = a.width
        @JvmStatic fun getPreviewHeight(a: PhotoSelectionActivity) = a.height
        @JvmStatic fun setPreviewWidth(a: PhotoSelectionActivity, v: Int) { a.width = v }
        @JvmStatic fun setPreviewHeight(a: PhotoSelectionActivity, v: Int) { a.height = v }
    }

}
