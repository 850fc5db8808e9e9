/*
 * Routes document recognition and photo-album requests from the screen to CameraRepository and
 * publishes each outcome on its own MutableLiveData for observers. Most actions wrap one
 * repository call in BaseViewModel's launch and assign the returned value to the matching
 * LiveData. resultText and photoList each have two writers, so observers see whichever write came
 * last. Results wrapped in Result are unwrapped with getOrElse, and a failure is rethrown instead
 * of being posted.
 */
package com.mivatra.cvadfefafasd.carquality

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import app.data.bean.BillBean
import app.data.repository.CameraRepository
import com.mivatra.cvadfefafasd.vcvccvadfaf.hshxnxgsgsg.BaseViewModel
import com.yerafas.cvavdaf.hhsfafasf.BusinessLicenseResponse
import com.yerafas.cvavdaf.hhsfafasf.CarQualityResponse
import com.yerafas.cvavdaf.hhsfafasf.CardTypeBean
import com.yerafas.cvavdaf.hhsfafasf.LocationIdentyResponse
import com.yerafas.cvavdaf.hhsfafasf.OcrResponse
import com.yerafas.cvavdaf.hhsfafasf.RedWineResponse
import com.yerafas.cvavdaf.hhsfafasf.TranslationResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody

class RecognitionViewModel(
    val cameraRepository: CameraRepository
) : BaseViewModel() {
    /** The same repository, under the name TranslationTask uses. */
    val repository get() = cameraRepository


    var functionNames: MutableLiveData<List<String>> = MutableLiveData()
    var photoList: MutableLiveData<List<BillBean>> = MutableLiveData()
    var cardTypes: MutableLiveData<List<CardTypeBean>> = MutableLiveData()
    var resultText: MutableLiveData<String> = MutableLiveData()
    var timestamp: MutableLiveData<Long> = MutableLiveData()
    var photoDao: MutableLiveData<BillBean> = MutableLiveData()
    val ocrResult = MutableLiveData<OcrResponse>()
    val redWineResult = MutableLiveData<RedWineResponse>()
    val carQualityResult = MutableLiveData<CarQualityResponse>()
    val locationResult = MutableLiveData<LocationIdentyResponse>()
    val businessLicenseResult = MutableLiveData<BusinessLicenseResponse>()
    val translationResult = MutableLiveData<TranslationResponse>()
    var loading: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 生成证件选择
     */
    @SuppressLint("SuspiciousIndentation")
    fun getCardType() = launch {
        // Builds a fixed list of nine document types in display order; only the first entry, the
        // bank card, gets true as its second argument.
        val titles = arrayListOf<CardTypeBean>()
        titles.add(CardTypeBean("银行卡", true))
        titles.add(CardTypeBean("身份证", false))
        titles.add(CardTypeBean("户口本", false))
        titles.add(CardTypeBean("户口本(双拼)", false))
        titles.add(CardTypeBean("护照", false))
        titles.add(CardTypeBean("驾驶证", false))
        titles.add(CardTypeBean("行驶证", false))
        titles.add(CardTypeBean("卡证", false))
        titles.add(CardTypeBean("卡证(双拼)", false))
        cardTypes.value = titles
    }

    fun requestOcrWithBody(access_token: String, body: HashMap<String, String>)= launch {
        val res = cameraRepository.requestOcrWithBody(access_token, body)
        // On failure, getOrElse rethrows the stored exception inside launch, so ocrResult keeps
        // its previous value and the error is left to BaseViewModel's launch. The four request
        // methods below handle failure the same way.
        ocrResult.value = res.getOrElse { throw it }
    }


    fun uploadPhotoDao(photoDaoBean: BillBean, keyEvent: String) = launch {
        // Whatever Long savePhoto returns is posted as timestamp, so observers can react to each
        // completed save.
        timestamp.value = cameraRepository.savePhoto(keyEvent, photoDaoBean)
    }

    /**
     * 查询相册列表
     */
    fun requestPhotoList(photoDaoBean: BillBean, keyEvent: String) = launch {
        // Shares photoList with requestCategory, so a later query of either kind replaces the list
        // shown by the other.
        photoList.value = cameraRepository.queryPhotoList(keyEvent, photoDaoBean)
    }

    /**
     * 查询图片
     */
    fun requestPhotoDetail(photoDaoBean: BillBean, keyEvent: String) = launch {
        photoDao.value = cameraRepository.queryPhotoByVoice(keyEvent,photoDaoBean)
    }

    /**
     * 根据分类查询图片
     */
    fun requestCategory(category: Int) = launch {
        photoList.value = cameraRepository.queryCategory(category)
    }

    /**
     * 判断该组数据功能连续or独立
     */
    fun getFuncationData(isagin: Int, contentType: Int) = launch {
        val functionNames = arrayListOf<String>()
        // A nonzero isagin posts a single name picked by contentType. For example, contentType 2
        // gives ["文字提取"], and a contentType outside 0..2 gives an empty list. Zero posts all three
        // names, with positions 0, 1 and 2 matching contentType.
        if (isagin != 0) {
            when (contentType) {
                0 -> functionNames.add("文档扫描")
                1 -> functionNames.add("")
                2 -> functionNames.add("文字提取")
            }
        } else {
            functionNames.add("文档扫描")
            functionNames.add("")
            functionNames.add("文字提取")
        }
        // The qualified this is needed because the local list shadows the LiveData property of the
        // same name.
        this@RecognitionViewModel.functionNames.value = functionNames
    }

    fun uploadImageRequest(
        access_token: String, mRequstBody: HashMap<String, RequestBody>, request_img_part: MultipartBody.Part
    )= launch {
        val res = cameraRepository.uploadImageRequest(access_token, mRequstBody, request_img_part)
        // The raw repository value goes straight to resultText, which onEvent also writes.
        resultText.value = res
    }

    fun requestTranslation( text: String? = null) = launch {
        val res = cameraRepository.requestTranslation()
        translationResult.value = res.getOrElse { throw it }
    }

    fun requestBusinessLicense(access_token: String, body: HashMap<String, String>) = launch {
        val res = cameraRepository.requestBusinessLicense(access_token, body)
        businessLicenseResult.value = res.getOrElse { throw it }
    }

    fun requestRedWine(access_token: String, body: HashMap<String, String>) = launch {
        val res = cameraRepository.requestRedWine(access_token, body)
        redWineResult.value = res.getOrElse { throw it }
    }
    fun requestCarQuality(access_token: String, body: HashMap<String, String>) = launch {
        val res = cameraRepository.requestCarQuality(access_token, body)
        carQualityResult.value = res.getOrElse { throw it }
    }

    /**
     * Unlike the methods above, this is not wrapped in launch: the caller must already be in a
     * coroutine and receives the repository result directly, with no LiveData updated.
     */
    suspend fun redWineRequest(access_token: String, body: HashMap<String, Any>) = cameraRepository.redWine(access_token, body)

    /** A saved record goes to cameraRepository, and its key (e.g. "save_insert") to resultText. */
    override fun onEvent(result: com.dallevan.app.screen.edit.Result<BillBean>, key: String) {
        cameraRepository.value = result
        if (result.isOk) resultText.value = key
    }

    companion object {
        const val RECOGNIZE_UNCATCH_ERROR = 3
    }
}
