/*
 * Wraps calls to the service built by ApiClient(1) in ApiResult values for camera features, login,
 * SMS and feedback, building a fresh service on every call so no state is shared between calls.
 * redWine, carQuality, stretchRestore, locationIdenty and getSimple return Success around the raw
 * response without inspecting it. login, feedback and getSMS run the request methods inside
 * safeApiCall, and those request methods turn the response code into Success or Error.
 * getTranslation is the only method that treats code 0, rather than 200, as success.
 */
package app.remote.service

import com.client.data.model.CarQualityResponse
import com.client.data.model.FeedbackRequest
import com.client.data.model.LocationIdentyResponse
import com.client.data.model.LoginResult
import com.client.data.model.RedWineResponse
import com.client.data.model.StretchRestoreResponse
import com.client.data.model.TranslationResponse
import com.yerafas.cvavdaf.hhsfafasf.SimpleResponse
import com.yerafas.cvavdaf.hhsfafasf.tregehhsksk.ApiResult

import java.io.IOException

import okhttp3.MultipartBody
import okhttp3.RequestBody
import app.util.core.main.UnitValue
import app.util.core.main.safeApiCall
import app.network.core.main.ApiClient

class CameraRemoteDataSource() {
    suspend fun redWine(authorization: String, map: HashMap<String, String>): ApiResult<RedWineResponse> {
        // Success wraps the whole response object without checking a status code, so a server-side
        // failure still arrives as Success.
        return ApiResult.Success(ApiClient(1).createService().redWine(authorization, map))
    }

    suspend fun login(map: Map<String, Any>, phone: String, code: String): ApiResult<LoginResult> {
        // requestLogin already maps the response code to Success or Error; safeApiCall is the
        // layer around that request.
        return safeApiCall {
            requestLogin(map, phone, code)
        }
    }

    suspend fun feedback(request: FeedbackRequest): ApiResult<String> {
        return safeApiCall { requestFeedback(request) }
    }

    suspend fun requestFeedback(request: FeedbackRequest): ApiResult<String> {
        val response = ApiClient(1).createService().feedback(request)
        // Only code 200 counts as success. The server message is appended with no separator, so a
        // message "x" yields "Failed to get feedbackx".
        return if (response.code == 200) {
            ApiResult.Success(response.data)
        } else {
            ApiResult.Error(IOException("Failed to get feedback" + response.message))
        }
    }

    suspend fun carQuality(authorization: String, map: HashMap<String, String>): ApiResult<CarQualityResponse> {
        return ApiResult.Success(ApiClient(1).createService().carQuality(authorization, map))
    }

    suspend fun getTranslation(authorization: String, map: HashMap<String, RequestBody>, image: MultipartBody.Part?)
            : ApiResult<TranslationResponse> {

        val result = ApiClient(1).createService().translation(authorization, map, image)
        // Success needs both code 0 and data that passes UnitValue.isValid; valid code with
        // invalid data gives a fixed message, and any other code gives the server's own message,
        // both as ErrorMessage rather than an exception.
        return if (result.code == 0) {
            if (UnitValue.isValid(result.data)) {
                ApiResult.Success(result.data)
            } else {
                ApiResult.ErrorMessage("failed to translation")
            }
        } else {
            ApiResult.ErrorMessage(result.message)
        }
    }

    suspend fun stretchRestore(authorization: String, map: HashMap<String, String>): ApiResult<StretchRestoreResponse> {
        return ApiResult.Success(ApiClient(1).createService().stretchRestore(authorization, map))
    }

    suspend fun locationIdenty(authorization: String, map: HashMap<String, String>): ApiResult<LocationIdentyResponse> {
        return ApiResult.Success(ApiClient(1).createService().locationIdenty(authorization, map))
    }

    suspend fun requestLogin(
        headers: Map<String, Any>,
        phone: String,
        code: String,
    ): ApiResult<LoginResult> {
        // The service call takes phone and code first and headers last, the reverse of this
        // method's parameter order.
        val response = ApiClient(1).createService().login(phone, code, headers)
        return if (response.code == 200) {
            ApiResult.Success(response.data)
        } else {
            ApiResult.Error(IOException(response.message.toString()))
        }
    }

    suspend fun requestSMS(
        headers: Map<String, Any>,
        phone: String,
        from: String,
    ): ApiResult<*> {
        val response = ApiClient(1).createService().sms(headers, phone, from)

        return if (response.code == 200) {
            // A 200 response with null data still counts as success and carries the string
            // "success", which is why the return type is ApiResult<*>.
            if (response.data != null) {
                ApiResult.Success(response.data)
            } else ApiResult.Success("success")
        } else ApiResult.Error(IOException(response.message.toString()))
    }

    suspend fun getSimple(authorization: String, map: HashMap<String, String>): ApiResult<SimpleResponse> =
        ApiResult.Success(ApiClient(1).createService().simple(authorization, map))

    suspend fun getSMS(headers: Map<String, Any>, phone: String, from: String): ApiResult<*> {
        // getSMS is the wrapped entry point for requestSMS, as login is for requestLogin.
        return safeApiCall {
            requestSMS(headers, phone, from)
        }
    }


}
