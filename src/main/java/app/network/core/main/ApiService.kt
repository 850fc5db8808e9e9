package app.network.core.main

import app.model.camera.entity.CameraData
import com.appmodel.data.bean.ConfigEntity
import com.client.data.model.BaseResponse
import com.client.data.model.CarQualityResponse
import com.client.data.model.FeedbackRequest
import com.client.data.model.LocationIdentyResponse
import com.client.data.model.LoginResult
import com.client.data.model.RedWineResponse
import com.client.data.model.StretchRestoreResponse
import com.client.data.model.TranslationResponse
import com.yerafas.cvavdaf.hhsfafasf.BusinessLicenseResponse
import com.yerafas.cvavdaf.hhsfafasf.OcrResponse
import com.yerafas.cvavdaf.hhsfafasf.SimpleResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

/** The backend's endpoints (paths relative to the base_url setting). */
interface ApiService {
    @FormUrlEncoded
    @POST("api/sms")
    suspend fun sms(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any>, @Field("phone") phone: String, @Field("from") from: String): BaseResponse<Any?>

    @FormUrlEncoded
    @POST("api/login")
    suspend fun login(@Field("phone") phone: String, @Field("code") code: String, @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>): BaseResponse<LoginResult>

    @FormUrlEncoded
    @POST("api/token")
    suspend fun getToken(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any>, @Field("deviceId") deviceId: String): BaseResponse<LoginResult?>

    @POST("api/feedback")
    suspend fun feedback(@Body request: FeedbackRequest): BaseResponse<String>

    @GET("api/app/config")
    suspend fun appConfig(): BaseResponse<ConfigEntity>

    @GET("api/cameras")
    suspend fun getCameras(): List<CameraData>

    @GET("api/cameras/{id}")
    suspend fun getCamera(@Path("id") id: Int): CameraData

    @POST("api/cameras")
    suspend fun addCamera(@Body data: CameraData): CameraData

    @PUT("api/cameras")
    suspend fun updateCamera(@Body data: CameraData): CameraData

    @POST("api/cameras/timestamp")
    suspend fun getTimestamp(@Body data: CameraData): Long

    @FormUrlEncoded
    @POST("ai/red_wine")
    suspend fun redWine(@Query("access_token") authorization: String, @FieldMap map: Map<String, @JvmSuppressWildcards Any>): RedWineResponse

    @FormUrlEncoded
    @POST("ai/car_quality")
    suspend fun carQuality(@Query("access_token") authorization: String, @FieldMap map: Map<String, @JvmSuppressWildcards Any>): CarQualityResponse

    @FormUrlEncoded
    @POST("ai/stretch_restore")
    suspend fun stretchRestore(@Query("access_token") authorization: String, @FieldMap map: Map<String, @JvmSuppressWildcards Any>): StretchRestoreResponse

    @FormUrlEncoded
    @POST("ai/location")
    suspend fun locationIdenty(@Query("access_token") authorization: String, @FieldMap map: Map<String, @JvmSuppressWildcards Any>): LocationIdentyResponse

    @FormUrlEncoded
    @POST("ai/business_license")
    suspend fun businessLicense(@Query("access_token") authorization: String, @FieldMap map: Map<String, @JvmSuppressWildcards Any>): BusinessLicenseResponse

    @FormUrlEncoded
    @POST("ai/ocr")
    suspend fun ocrWithBody(@Query("access_token") authorization: String, @FieldMap map: Map<String, @JvmSuppressWildcards Any>): OcrResponse

    @FormUrlEncoded
    @POST("ai/simple")
    suspend fun simple(@Query("access_token") authorization: String, @FieldMap map: Map<String, @JvmSuppressWildcards Any>): SimpleResponse

    @Multipart
    @POST("ai/translation")
    suspend fun translation(
        @Query("access_token") authorization: String, @PartMap header: HashMap<String, RequestBody>, @Part part: MultipartBody.Part?
    ): BaseResponse<TranslationResponse>

    /** The last translation the backend made. */
    @GET("ai/translation")
    suspend fun lastTranslation(): BaseResponse<TranslationResponse>

    @Multipart
    @POST("ai/upload")
    suspend fun uploadImage(
        @Query("access_token") authorization: String, @PartMap header: HashMap<String, RequestBody>, @Part part: MultipartBody.Part
    ): BaseResponse<String>
}
