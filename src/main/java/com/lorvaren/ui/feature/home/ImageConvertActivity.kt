/*
 * Lets the user pick an output image format and a file name for a photo passed in the launching
 * intent, then converts it by uploading the file to Baidu object storage and downloading it back
 * through an image-processing URL that requests the new format. The click handlers set in
 * initActivity collect outputFormat and the name, and the convert button validates them before
 * calling startConversion, which runs upload through FeedbackRepository.runWithPermission. upload
 * moves its work onto plain threads and drives the progress dialog through showProgress. Both
 * success and failure are reported through onUploadResult, which clears isConverting. The
 * disposable field holds whichever timer is current and is released in onDestroy.
 */
package com.lorvaren.ui.feature.home

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidubce.BceClientException
import com.baidubce.auth.DefaultBceCredentials
import com.baidubce.services.bos.BosClient
import com.baidubce.services.bos.BosClientConfiguration
import com.baidubce.services.bos.model.BosProgressCallback
import com.baidubce.services.bos.model.ObjectMetadata
import com.baidubce.services.bos.model.PutObjectRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.mxndbsgegfes.cadfdfdasf.vcxzvadfdfaf.Photo
import com.mivatra.cvadfefafasd.carquality.RecognitionViewModel
import com.vasdfafewqads.cvasfdf.xcvxafdfaf.LoadingDialogBuilder
import com.melvanex.cadfasfa.vbhafafsadf.mxndhshkaaad.BaseActivity2
import com.ys.scan.xiashen.R
import java.io.File
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import common.dialog.core.kit.RenameDialog
import common.dialog.core.kit.FormatDialog
import common.util.core.kit.ClickBinder
import com.blankj.utilcode.util.NetworkUtils
import common.util.core.kit.ToastUtils
import common.util.core.kit.StatusBarHelper
import common.helper.core.kit.FeedbackRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ImageConvertActivity : BaseActivity2<RecognitionViewModel>() {
    /**
     * Read from the "photos" extra; the conversion works on its first path and, on success,
     * overwrites that path with the downloaded file before passing the photo on.
     */
    private var photo: Photo? = null
    private var formatDialog: FormatDialog? = null
    private var renameDialog: RenameDialog? = null
    /**
     * Set only by the format dialog and placed into the f_ parameter of the processing URL; the
     * convert button refuses to run while it is null or empty.
     */
    private var outputFormat: String? = null
    /**
     * Comes from the "format" extra; it labels tv_format and is handed to FormatDialog when that
     * dialog is first built.
     */
    private var formatName: String? = null
    /**
     * Guards against starting a second conversion; it is set at the start of upload and cleared
     * only in onUploadResult.
     */
    private var isConverting = false
    /**
     * Shared by the two timers in upload: starting one disposes the previous one, so at most one
     * is live, and onDestroy disposes the current one.
     */
    private var disposable: Disposable? = null

    private var progressDialog: LoadingDialogBuilder? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_image_convert
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        val rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarHelper.adjustTop(this,rlTop)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // Both extras are optional here; when "photos" is absent no preview is loaded.
        intent?.let {
            photo = it.getParcelableExtra<Photo>("photos")
            formatName = it.getStringExtra("format")
        }
        photo?.let {
            // Only the first entry of paths is shown, matching the single file that upload sends.
            Glide.with(this@ImageConvertActivity).load(it.paths!![0]).into(findViewById<ImageView>(R.id.iv_translation_content))
        }
        formatName?.let {
            findViewById<TextView>(R.id.tv_format).text = it
        }
        // 重命名
        ClickBinder.setOnClick(findViewById<LinearLayout>(R.id.ly_name)) {
            FeedbackRepository.runWithCheck(this){
                // The dialog is built once and reused; the callback is reassigned on every click,
                // and updateDialog after show pre-fills the dialog with the name currently
                // displayed in et_name.
                if (renameDialog == null) {
                    renameDialog = RenameDialog(this, "文件名", "重命名", "")
                }
                renameDialog!!.setCallback { name ->
                    if (name.isNotEmpty()) {
                        findViewById<TextView>(R.id.et_name).text = name
                        photo!!.name = name
                    } else {
                        ToastUtils.showToast("文件名不能为空")
                    }
                }
                renameDialog!!.show()
                renameDialog?.updateDialog("文件名", "重命名", findViewById<TextView>(R.id.et_name).text.toString().trim())
            }
        }

        ClickBinder.setOnClick(findViewById<LinearLayout>(R.id.ly_format)) {
            FeedbackRepository.runWithCheck(this){
                // As with renaming, one FormatDialog instance is reused; an empty selection is
                // ignored, so an earlier choice of outputFormat stays in effect.
                if (formatDialog == null) {
                    formatDialog = FormatDialog(this, formatName)
                }
                formatDialog!!.setCallback { formatDes ->
                    if (formatDes.isNotEmpty()) {
                        outputFormat = formatDes
                        findViewById<TextView>(R.id.et_format).text = formatDes
                    }
                }
                formatDialog!!.show()
            }
        }

        ClickBinder.setOnClick(findViewById<TextView>(R.id.tv_conversion)) {
            // Checks run in the order network, output format, then name, and the first failure
            // shows its toast and stops; a tap while isConverting is true does nothing.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showToast("当前网络不可用")
                return@setOnClick
            }
            if (outputFormat.isNullOrEmpty()) {
                ToastUtils.showToast("请选择输出格式")
                return@setOnClick
            }
            val name = findViewById<TextView>(R.id.et_name).text.toString().trim()
            if (name.isEmpty()) {
                ToastUtils.showToast("请输入文件名")
                return@setOnClick
            }
            if (!isConverting) {
                startConversion()
            }
        }
    }

    private fun startConversion() {
        FeedbackRepository.runWithPermission(this){
            upload()
        }
    }

    override fun createViewModel(): RecognitionViewModel {
        return getViewModel(clazz = RecognitionViewModel::class)
    }

    /**
     * Hops to the main thread because it is called from the upload thread and from the Rx timer
     * callbacks.
     */
    private fun showProgress(progress: Int, max: Int) {
        runOnUiThread {
            progressDialog?.setProgress(progress, max)
        }
    }

    /**
     * 上传图片并下载转换格式后的图片
     */
    private fun upload() {
        // Set before any work, so repeated taps on the convert button are ignored until
        // onUploadResult runs.
        isConverting = true
        if (progressDialog == null) {
            progressDialog = LoadingDialogBuilder(this, 3)
        }
        progressDialog!!.show(supportFragmentManager)
        // Starts the bar empty; with a 900-byte file it then moves to 300/900 once the upload
        // completes, 450/900 after the wait timer, and 900/900 when the converted file arrives.
        showProgress(
            0, 1
        )

        // Both timeouts are 10 seconds; the same endpoint string also forms the base of the
        // processing URL built later.
        val config = BosClientConfiguration()
        config.credentials = DefaultBceCredentials("YOUR_ACCESS_KEY_ID", "YOUR_SECRET_ACCESS_KEY")
        config.endpoint = getString(R.string.bos_endpoint)
        config.socketTimeoutInMillis = 10 * 1000
        config.connectionTimeoutInMillis = 10 * 1000
        val client = BosClient(config)

        //上传到百度云存储
        Thread {
            val timeStamp = System.currentTimeMillis()
            // The millisecond timestamp prefix gives each upload its own object key even when the
            // same local path is converted twice, and the same key is reused to fetch the
            // converted image.
            val filepath = "$timeStamp/${photo!!.paths!![0]}"
            val file = File(photo!!.paths!![0])
            val request = PutObjectRequest("ntyy-pro", filepath, file)
            request.objectMetadata = ObjectMetadata()
            request.progressCallback = object : BosProgressCallback<PutObjectRequest>() {
                override fun onProgress(currentSize: Long, totalSize: Long, putObjectRequest: PutObjectRequest?) {
                    // Only the final callback, after the whole file has been sent, does anything;
                    // earlier progress reports are ignored.
                    if (currentSize >= totalSize) {
                        showProgress(
                            currentSize.toInt() / 3, totalSize.toInt()
                        )
                        // The presigned URL lasts 30 * 60 = 1800 seconds; here it is only logged
                        // and checked for being non-empty, while the download itself uses
                        // formatUrl.
                        val url = client.generatePresignedUrl("ntyy-pro", filepath, 30 * 60)
                        Log.v("formatUrl", "${url.protocol}://${url.host}${url.path}")
                        if (url.toString().isNotEmpty()) {
                            // Replaces the 20-second reminder timer with a short one:
                            // intervalRange(0, 4, 0, 1, SECONDS) emits 0 to 3 one second apart, so
                            // doOnComplete runs about three seconds after the upload finishes.
                            disposable?.dispose()
                            disposable =
                                Observable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .doOnComplete {
                                        showProgress(
                                            currentSize.toInt() / 2, totalSize.toInt()
                                        )
                                        val formatUrl =
                                            "${getString(R.string.bos_endpoint)}/v1/ntyy-pro/$filepath?x-bce-process=image/format,f_$outputFormat"
                                        // If the activity was destroyed during the wait, no
                                        // download starts and onUploadResult is not called.
                                        if (!isDestroyed) {
                                            Thread {
                                                //这里请求的是转换格式后的图片
                                                try{
                                                    // Fetching and closing the uploaded object confirms
                                                    // it can be read; a BceClientException here is
                                                    // reported as a failure before Glide is asked for
                                                    // anything.
                                                    client.getObject("ntyy-pro",filepath).close()
                                                    // submit().get() blocks this worker thread until
                                                    // Glide either has the file or fails.
                                                    Glide.with(this@ImageConvertActivity).downloadOnly().load(formatUrl)
                                                        .listener(object :
                                                            RequestListener<File> {
                                                            override fun onLoadFailed(
                                                                e: GlideException?,
                                                                model: Any?,
                                                                target: Target<File>?,
                                                                isFirstResource: Boolean
                                                            ): Boolean {
                                                                // Returning false lets Glide carry on with its
                                                                // normal failure handling, which makes get() throw
                                                                // the ExecutionException caught below.
                                                                onUploadResult(true)
                                                                Glide.with(this@ImageConvertActivity).onDestroy()
                                                                return false
                                                            }

                                                            override fun onResourceReady(
                                                                resource: File?,
                                                                model: Any?,
                                                                target: Target<File>?,
                                                                dataSource: DataSource?,
                                                                isFirstResource: Boolean
                                                            ): Boolean {
                                                                // This sets the bar to full (currentSize of totalSize).
                                                                showProgress(
                                                                    currentSize.toInt(), totalSize.toInt()
                                                                )
                                                                // The dialog is dismissed and isConverting cleared
                                                                // even when resource is missing; in that case the
                                                                // screen stays open and no toast is shown.
                                                                onUploadResult(false)
                                                                if (resource != null && resource.exists()) {
                                                                    // The downloaded file replaces the original path, so
                                                                    // ImageResultActivity receives the converted image
                                                                    // together with contentType 5.
                                                                    photo!!.paths!![0] = resource.absolutePath
                                                                    startActivity(Intent(this@ImageConvertActivity,ImageResultActivity::class.java)
                                                                        .putExtra("photos",photo)
                                                                        .putExtra("contentType",5))
                                                                    finish()
                                                                    Glide.with(this@ImageConvertActivity).onDestroy()
                                                                }
                                                                return false
                                                            }
                                                        }).submit().get()
                                                }catch (e:BceClientException){
                                                    onUploadResult(true)
                                                }catch (e:ExecutionException){
                                                    // A failed download; onLoadFailed has already reported it.
                                                }
                                            }.start()
                                        }
                                    }.subscribe()
                        } else {
                            onUploadResult(true)
                        }
                    }
                }
            }

            try {
                disposable?.dispose()
                // Emits 0 to 19 one second apart, and value 10, about ten seconds in, shows a
                // please-wait toast. The upload's final progress callback disposes this timer, so
                // the toast appears only for uploads that last that long.
                disposable =
                    Observable.intervalRange(0, 20, 0, 1, TimeUnit.SECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .doOnNext {
                            if (it == 10L) {
                                ToastUtils.showToast("正在努力转换中，请稍后")
                            }
                        }.doOnComplete {
                            disposable?.dispose()
                        }.subscribe()
                // putObject blocks this thread until the upload ends, calling progressCallback
                // along the way; a client-side error is reported as a failure.
                client.putObject(request)
            } catch (e: BceClientException) {
                onUploadResult(true)
            }
        }.start()
    }

    /**
     * 转换结果
     */
    private fun onUploadResult(isFailure: Boolean) {
        // Callers include worker threads. The dialog is dismissed and a new conversion may start
        // for both outcomes, but the toast appears only on failure.
        runOnUiThread {
            isConverting = false
            progressDialog?.dismiss()
            if (isFailure) {
                ToastUtils.showToast("转换失败，请重试")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops whichever timer is current so its callbacks do not run after the activity is gone;
        // a worker thread that is already running is not affected.
        disposable?.dispose()
    }
}
