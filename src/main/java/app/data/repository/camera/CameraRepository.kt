package app.data.repository.camera

import app.remote.service.CameraRemoteDataSource
import app.model.camera.entity.CameraData
import com.mxndbsgegfes.cadfdfdasf.vcxzvadfdfaf.ApiClient
import com.yerafas.cvavdaf.hhsfafasf.CarQualityResponse
import com.yerafas.cvavdaf.hhsfafasf.LocationIdentyResponse
import com.yerafas.cvavdaf.hhsfafasf.RedWineResponse
import com.yerafas.cvavdaf.hhsfafasf.SimpleResponse
import com.yerafas.cvavdaf.hhsfafasf.TranslationResponse
import com.yerafas.cvavdaf.hhsfafasf.tregehhsksk.ApiResult
import androidx.lifecycle.MutableLiveData
import app.model.db.entity.PhotoDaoBean
import app.network.core.main.ApiService
import app.util.core.main.safeApiCall
import appcore.database.bill.entity.BillBean
import com.dallevan.app.screen.edit.Result
import com.yerafas.cvavdaf.hhsfafasf.BusinessLicenseResponse
import com.yerafas.cvavdaf.hhsfafasf.OcrResponse
import com.client.data.model.StretchRestoreResponse
import java.io.IOException
import okhttp3.MultipartBody
import okhttp3.RequestBody

class CameraRepository constructor(
    private val remoteDataSource: CameraRemoteDataSource
) : MutableLiveData<Result<BillBean>>() {
    /**
     * Created on first access rather than at construction; Kotlin's default lazy is synchronized,
     * so instance() runs once even across threads.
     */
    private val api: ApiClient by lazy { ApiClient.instance() }

    /**
     * The camera CRUD calls and getTimestamp go through ApiClient, not the injected data source.
     */
    suspend fun getCameras(): List<CameraData> = api.service().getCameras()
    suspend fun getCamera(id: Int): CameraData = api.service().getCamera(id)
    suspend fun addCamera(data: CameraData) = api.service().addCamera(data)
    suspend fun updateCamera(data: CameraData) = api.service().updateCamera(data)

    suspend fun getTimestamp(data: CameraData): Long = api.service().getTimestamp(data)

   /**
    * The remaining calls hand apiKey and map to the data source unchanged and return its ApiResult
    * as is.
    */
   suspend fun getSimple(apiKey: String, map: HashMap<String, String>): ApiResult<SimpleResponse> = remoteDataSource.getSimple(apiKey,map)

   suspend fun getCarQuality(apiKey: String, map: HashMap<String, String>): ApiResult<CarQualityResponse> = remoteDataSource.carQuality(apiKey,map)

   suspend fun getRedWine(apiKey: String, map: HashMap<String, String>): ApiResult<RedWineResponse> = remoteDataSource.redWine(apiKey,map)

   suspend fun getLocationIdenty(apiKey: String, map: HashMap<String, String>): ApiResult<LocationIdentyResponse> = remoteDataSource.locationIdenty(apiKey,map)

   /**
    * The image may be null and is passed on as null; this calls getTranslation on the data source.
    */
   suspend fun getTranslation(apiKey: String, map: HashMap<String, RequestBody>,image: MultipartBody.Part?): ApiResult<TranslationResponse> = remoteDataSource.getTranslation(apiKey,map,image)

    /** Same as getTranslation, under the name RecognitionViewModel.repository callers use. */
    suspend fun uploadImage(apiKey: String, map: HashMap<String, RequestBody>, image: MultipartBody.Part) = getTranslation(apiKey, map, image)

    /** The recognitions RecognitionViewModel asks for, as kotlin.Result (a failed call is a failure). */
    suspend fun requestOcrWithBody(apiKey: String, body: HashMap<String, String>): kotlin.Result<OcrResponse> = request { it.ocrWithBody(apiKey, body) }
    suspend fun requestBusinessLicense(apiKey: String, body: HashMap<String, String>): kotlin.Result<BusinessLicenseResponse> = request { it.businessLicense(apiKey, body) }
    suspend fun requestRedWine(apiKey: String, body: HashMap<String, String>): kotlin.Result<RedWineResponse> = request { it.redWine(apiKey, body) }
    suspend fun requestCarQuality(apiKey: String, body: HashMap<String, String>): kotlin.Result<CarQualityResponse> = request { it.carQuality(apiKey, body) }

    /** The last translation the backend made; a failure when it has none. */
    suspend fun requestTranslation(): kotlin.Result<TranslationResponse> = request {
        it.lastTranslation().data ?: throw IOException("no translation")
    }

    /** The uploaded image as the backend describes it; an answer other than 200 throws. */
    suspend fun uploadImageRequest(apiKey: String, map: HashMap<String, RequestBody>, image: MultipartBody.Part): String {
        val response = api.service().uploadImage(apiKey, map, image)
        return if (response.code == 200) response.data else throw IOException(response.message.toString())
    }

    /** The calls of CarQualityBlock, StretchRestoreBlock and RedWineCoroutine, with any-typed bodies. */
    @JvmName("requestCarQualityAny")
    suspend fun requestCarQuality(apiKey: String, body: HashMap<String, Any>): ApiResult<CarQualityResponse> = call { it.carQuality(apiKey, body) }
    suspend fun stretchRestore(apiKey: String, body: HashMap<String, Any>): ApiResult<StretchRestoreResponse> = call { it.stretchRestore(apiKey, body) }
    suspend fun redWine(apiKey: String, body: HashMap<String, Any>): ApiResult<RedWineResponse> = call { it.redWine(apiKey, body) }

    private suspend fun <T> request(block: suspend (ApiService) -> T): kotlin.Result<T> = try {
        kotlin.Result.success(block(api.service()))
    } catch (e: Exception) {
        kotlin.Result.failure(e)
    }

    private suspend fun <T> call(block: suspend (ApiService) -> T): ApiResult<T> = safeApiCall { ApiResult.Success(block(api.service())) }

    /** The local records (app.data.local.store); the key names the caller's event and selects nothing. */
    private val store by lazy { app.data.local.store.CameraRepository() }

    suspend fun insertPhoto(bean: PhotoDaoBean): Long = store.insertPhoto(bean)
    suspend fun updatePhoto(bean: PhotoDaoBean) = store.updatePhoto(bean)
    suspend fun savePhoto(keyEvent: String, bean: BillBean): Long = store.insertPhoto(bean)

    /** Records whose name contains the bean's name. */
    suspend fun queryPhotoList(keyEvent: String, bean: BillBean): List<BillBean> = store.queryAll().filter { it.name.orEmpty().contains(bean.name.orEmpty()) }

    /** The stored record of the bean's id, or null. */
    suspend fun queryPhotoByVoice(keyEvent: String, bean: BillBean): BillBean? = store.getPhotoById(bean.photoId())

    /** Records of the given type. */
    suspend fun queryCategory(category: Int): List<BillBean> = store.queryAll().filter { it.type == category }
}
