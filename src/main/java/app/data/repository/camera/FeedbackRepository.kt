/*
 * Passes a feedback request straight to the remote camera data source and returns its ApiResult of
 * a string unchanged.
 */
package app.data.repository.camera

import app.remote.service.CameraRemoteDataSource
import com.yerafas.cvavdaf.hhsfafasf.FeedbackRequest
import com.yerafas.cvavdaf.hhsfafasf.tregehhsksk.ApiResult

class FeedbackRepository constructor(
    private val feedbackRemoteDataSource: CameraRemoteDataSource
) {

    suspend fun feedback(request: FeedbackRequest): ApiResult<String> {
        return feedbackRemoteDataSource.feedback(request)
    }

    /**
     * Another name for feedback; both reach the same remote call.
     */
    suspend fun fetchFeedback(request: FeedbackRequest) = feedback(request)
}
