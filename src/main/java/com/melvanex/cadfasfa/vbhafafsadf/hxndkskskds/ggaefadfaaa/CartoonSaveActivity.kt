/*
 * Shows a picture passed by URI, lets the user pick the original or one of five cartoon styles,
 * and saves the chosen image to the device. Each style tile calls setStyle and then
 * refreshPreview. refreshPreview shows the original or a cached bitmap, or starts convertCartoon
 * when that style's slot is still null. convertCartoon passes the picture through CameraRepository
 * and then sends the output to CameraRepositoryHolder.request with a style name, and
 * loadBitmapFromPath stores the decoded result. selectedIndex is the shared state behind the
 * selection marks, conversion, caching and saving.
 */
package com.melvanex.cadfasfa.vbhafafsadf.hxndkskskds.ggaefadfaaa

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.melvanex.cadfasfa.vbhafafsadf.mxndhshkaaad.BaseActivity
import com.ys.scan.xiashen.R

import java.io.File

import common.cartoon.data.core.api.FileUtils
import common.cartoon.data.core.api.PathUtils
import common.cartoon.data.core.api.CameraRepositoryHolder
import common.cartoon.data.core.api.CartoonCallback
import common.cartoon.data.core.api.dialog.BillBean
import common.cartoon.data.core.api.dialog.LoadingDialog
import common.ui.data.core.LayoutHelper
import common.ui.data.core.ToastUtils
import common.ui.data.core.ViewClicks
import common.feature.data.core.FeedbackRepository
import image.data.core.CameraRepository
import image.data.core.ConvertListener

class CartoonSaveActivity : BaseActivity() {

    /**
     * Per-style result cache: bitmapN holds the decoded output for selectedIndex N and stays null
     * until that style converts successfully. A null slot makes refreshPreview start a conversion
     * and makes saveBitmapToAlbum show its retry message.
     */
    var bitmap1: Bitmap? = null
    var bitmap2: Bitmap? = null
    var bitmap3: Bitmap? = null
    var bitmap4: Bitmap? = null
    var bitmap5: Bitmap? = null

    // 0：原图；1-5：漫画风格
    var selectedIndex = 0
    /**
     * Glide loads this string directly for the previews, while convertCartoon and the index-0 save
     * turn it into a file through FileUtils first.
     */
    var imageUri:String? = null
    var type = 1
    /**
     * Created lazily by showLoadingDialog and reused by later conversions; toggleLoading dismisses
     * it.
     */
    var loadingDialog: LoadingDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_cartoon_save
    }

    override fun initView(bundle: Bundle?) {
        LayoutHelper.bind(this, findViewById<RelativeLayout>(R.id.rl))
        type = intent.getIntExtra("type",1)
        imageUri = intent?.getStringExtra("imageUri")

        Glide.with(this).load(imageUri).into(findViewById<ImageView>(R.id.iv_picture))
        // The original-tile thumbnail gets a placeholder while imageUri loads; the large preview
        // on the line above has none.
        Glide.with(this).load(imageUri).placeholder(R.mipmap.ic_cartoon_placeholder).into(findViewById<ImageView>(R.id.iv_yuantu))
        // Starting on the original makes the first updateSelection show only view_select_0.
        selectedIndex = 0

        updateSelection()
        ViewClicks.setOnClick(findViewById<TextView>(R.id.tv_save), object : ViewClicks.OnClickListener {
            override fun onClick() {
                // The save runs inside the callback handed to checkSavePermission, so it uses
                // whatever selectedIndex holds when that callback runs.
                FeedbackRepository.checkSavePermission(this@CartoonSaveActivity) {
                    saveCurrentImage()
                }
            }
        })
        // 关闭
        findViewById<View>(R.id.iv_close).setOnClickListener {
            finish()
        }
        // 原图
        ViewClicks.setOnClick(findViewById<RelativeLayout>(R.id.rl_yutu), object : ViewClicks.OnClickListener {
            override fun onClick() {
                FeedbackRepository.checkPermission(this@CartoonSaveActivity) {
                    setStyle(0)
                    refreshPreview()
                }
            }
        })
        ViewClicks.setOnClick(findViewById<RelativeLayout>(R.id.rl_rmf), object : ViewClicks.OnClickListener {
            override fun onClick() {
                FeedbackRepository.checkPermission(this@CartoonSaveActivity) {
                    setStyle(1)
                    refreshPreview()
                }
            }
        })
        ViewClicks.setOnClick(findViewById<RelativeLayout>(R.id.rl_qtrmf), object : ViewClicks.OnClickListener {
            override fun onClick() {
                FeedbackRepository.checkPermission(this@CartoonSaveActivity) {
                    setStyle(2)
                    refreshPreview()
                }
            }
        })
        ViewClicks.setOnClick(findViewById<RelativeLayout>(R.id.rl_qtgmf), object : ViewClicks.OnClickListener {
            override fun onClick() {
                FeedbackRepository.checkPermission(this@CartoonSaveActivity) {
                    setStyle(3)
                    refreshPreview()
                }
            }
        })
        ViewClicks.setOnClick(findViewById<RelativeLayout>(R.id.rl_fgmh), object : ViewClicks.OnClickListener {
            override fun onClick() {
                FeedbackRepository.checkPermission(this@CartoonSaveActivity) {
                    setStyle(4)
                    refreshPreview()
                }
            }
        })
        ViewClicks.setOnClick(findViewById<RelativeLayout>(R.id.rl_mengm), object : ViewClicks.OnClickListener {
            override fun onClick() {
                FeedbackRepository.checkPermission(this@CartoonSaveActivity) {
                    setStyle(5)
                    refreshPreview()
                }
            }
        })
    }

    /**
     * For example, choosing style 3 twice converts once, and the second pick shows the bitmap3
     * already stored.
     */
    fun refreshPreview() {
        resetPreview()
        when (selectedIndex) {
            0 -> {
                Glide.with(this).load(imageUri).into(findViewById<ImageView>(R.id.iv_picture))
            }
            1 -> {
                if (bitmap1 == null) convertCartoon() else Glide.with(this).load(bitmap1).into(findViewById<ImageView>(R.id.iv_picture))
            }
            2 -> {
                if (bitmap2 == null) convertCartoon() else Glide.with(this).load(bitmap2).into(findViewById<ImageView>(R.id.iv_picture))
            }
            3 -> {
                if (bitmap3 == null) convertCartoon() else Glide.with(this).load(bitmap3).into(findViewById<ImageView>(R.id.iv_picture))
            }
            4 -> {
                if (bitmap4 == null) convertCartoon() else Glide.with(this).load(bitmap4).into(findViewById<ImageView>(R.id.iv_picture))
            }
            5 -> {
                if (bitmap5 == null) convertCartoon() else Glide.with(this).load(bitmap5).into(findViewById<ImageView>(R.id.iv_picture))
            }
        }
    }

    /**
     * The loading dialog opened here is closed by toggleLoading in whichever step ends the chain.
     */
    fun convertCartoon() {
        showLoadingDialog()
        // Index 0, or any value outside 1-5, yields an empty style name.
        val style = when (selectedIndex) {
            1 -> "jpcartoon_head"
            2 -> "jpcartoon"
            3 -> "hkcartoon"
            4 -> "classic_cartoon"
            5 -> "tccartoon"
            else -> ""
        }
        // With no style name there is nothing to request, so the dialog just opened is closed and
        // the method returns.
        if (style.isEmpty()) {
            toggleLoading(false)
            return
        }
        val fromPath = FileUtils.toFile(imageUri)
        // The picture first goes through CameraRepository with type 4, and only the file it
        // produces is sent on with the style request.
        val fileConvert = CameraRepository.create(this, fromPath)
        fileConvert.setType(4)
        fileConvert.setListener(object : ConvertListener {
            override fun onStart() {}

            override fun onSuccess(file: File?) {
                // file may be null, and the safe call then passes a null path on to
                // FileUtils.fromPath.
                val localPath = PathUtils.toPath(FileUtils.fromPath(file?.absolutePath))
                val service = CameraRepositoryHolder()
                service.request(1, localPath, "", style, -1, "", object : CartoonCallback {
                    override fun onSuccess(filePath: String) {
                        runOnUiThread {
                            // The dialog closes before decoding. The result slot is chosen from
                            // selectedIndex when this runs, not from its value when the conversion
                            // began.
                            toggleLoading(true)
                            loadBitmapFromPath(filePath)
                        }
                    }

                    override fun error() {
                        runOnUiThread { toggleLoading(false) }
                    }
                })
            }

            // A failure at either stage calls toggleLoading(false) on the UI thread.
            override fun onError(e: Throwable) {
                runOnUiThread { toggleLoading(false) }
            }
        })
    }

    /**
     * With dismiss=true it only closes the loading dialog if it is showing. With dismiss=false,
     * used on the failure and empty-style paths, it first constructs and shows a BillBean.
     */
    fun toggleLoading(dismiss: Boolean) {
        if (!dismiss) {
            BillBean(this).show()
        }
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
        }
    }

    /**
     * Decodes the converted file into the slot for selectedIndex and displays it. The when has no
     * branch for 0, so nothing is stored or shown then.
     */
    fun loadBitmapFromPath(path: String) {
        when (selectedIndex) {
            1 -> {
                bitmap1 = FileUtils.decodeFile(PathUtils.toFile(path))
                Glide.with(this).load(bitmap1).into(findViewById<ImageView>(R.id.iv_picture))
            }

            2 -> {
                bitmap2 = FileUtils.decodeFile(PathUtils.toFile(path))
                Glide.with(this).load(bitmap2).into(findViewById<ImageView>(R.id.iv_picture))
            }

            3 -> {
                bitmap3 = FileUtils.decodeFile(PathUtils.toFile(path))
                Glide.with(this).load(bitmap3).into(findViewById<ImageView>(R.id.iv_picture))
            }

            4 -> {
                bitmap4 = FileUtils.decodeFile(PathUtils.toFile(path))
                Glide.with(this).load(bitmap4).into(findViewById<ImageView>(R.id.iv_picture))
            }

            5 -> {
                bitmap5 = FileUtils.decodeFile(PathUtils.toFile(path))
                Glide.with(this).load(bitmap5).into(findViewById<ImageView>(R.id.iv_picture))
            }
        }
    }

    /**
     * The original, at index 0, is decoded and saved again as a new file and only announced to the
     * media scanner. Styles 1-5 also insert a MediaStore row before Android 10, which refuses _data.
     */
    fun saveCurrentImage() {
        when (selectedIndex) {
            0 -> {
                val bitmap = FileUtils.decodeFile(FileUtils.fromPath(imageUri))
                val saveFile = FileUtils.saveBitmap(bitmap, this)
                sendBroadcast(
                    Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$saveFile"))
                )
                ToastUtils.show("保存完成")
                finish()
            }
            1 -> saveBitmapToAlbum(bitmap1)
            2 -> saveBitmapToAlbum(bitmap2)
            3 -> saveBitmapToAlbum(bitmap3)
            4 -> saveBitmapToAlbum(bitmap4)
            5 -> saveBitmapToAlbum(bitmap5)
        }
    }

    /**
     * Any exception while writing is caught, logged and reported, and the screen stays open.
     */
    fun saveBitmapToAlbum(bitmap: Bitmap?) {
        try {
            if (bitmap != null) {
                val saveFile = FileUtils.saveBitmap(bitmap, this)
                val values = ContentValues()
                // _data holds the saved file's location. The row is inserted only below Android
                // 10, while the scanner broadcast below is sent on every version.
                values.put("_data", saveFile)
                values.put("mime_type", "image/jpeg")
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                sendBroadcast(
                    Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$saveFile"))
                )
                ToastUtils.show("保存完成")
                // The screen closes only after a successful save.
                finish()
            } else {
                ToastUtils.show("图像合成失败，请重新合成")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.show("保存失败")
        }
    }

    /**
     * Only records the choice; the callers follow it with refreshPreview so the marks and preview
     * catch up.
     */
    fun setStyle(mode: Int) {
        selectedIndex = mode
    }

    /**
     * Both branches end in show(). Only the first call creates the dialog, so later conversions
     * share one instance.
     */
    fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
            loadingDialog?.show()
        } else {
            loadingDialog?.show()
        }
    }

    /**
     * For selectedIndex 0-5, exactly one of the six marks is visible; any other value hides all
     * six.
     */
    fun updateSelection() {
        findViewById<View>(R.id.view_select_0).visibility = if (selectedIndex == 0) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_select_1).visibility = if (selectedIndex == 1) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_select_2).visibility = if (selectedIndex == 2) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_select_3).visibility = if (selectedIndex == 3) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_select_4).visibility = if (selectedIndex == 4) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_select_5).visibility = if (selectedIndex == 5) View.VISIBLE else View.GONE
    }

    fun resetPreview() {
        updateSelection()
        // Starting a Glide request with an empty model on iv_picture replaces whatever it was
        // showing or loading before the next image or conversion arrives.
        Glide.with(this).load("").into(findViewById<ImageView>(R.id.iv_picture))
    }

    /**
     * Left empty; all setup happens in initView.
     */
    override fun initData() {
    }
}
