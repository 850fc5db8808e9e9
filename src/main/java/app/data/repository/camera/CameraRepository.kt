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
import okhttp3.MultipartBody
import okhttp3.RequestBody

class CameraRepository constructor(
    private val cameraRepositor: CameraRemoteDataSource
) {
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
   suspend fun getSimple(apiKey: String, map: HashMap<String, String>): ApiResult<SimpleResponse> = cameraRepositor.getSimple(apiKey,map)

   suspend fun getCarQuality(apiKey: String, map: HashMap<String, String>): ApiResult<CarQualityResponse> = cameraRepositor.getCarQuality(apiKey,map)

   suspend fun getRedWine(apiKey: String, map: HashMap<String, String>): ApiResult<RedWineResponse> = cameraRepositor.getRedWine(apiKey,map)

   suspend fun getLocationIdenty(apiKey: String, map: HashMap<String, String>): ApiResult<LocationIdentyResponse> = cameraRepositor.getLocationIdenty(apiKey,map)

   /**
    * The image may be null and is passed on as null; this calls translate on the data source.
    */
   suspend fun getTranslation(apiKey: String, map: HashMap<String, RequestBody>,image: MultipartBody.Part?): ApiResult<TranslationResponse> = cameraRepositor.translate(apiKey,map,image)
}
