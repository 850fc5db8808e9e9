/*
 * Sends a FeedbackBean through the repository on the IO dispatcher and publishes a successful
 * response string to observers through LiveData.
 */
package com.mivatra.cvadfefafasd.carquality

import androidx.lifecycle.MutableLiveData
import app.data.source.repository.FeedbackRepository
import com.mivatra.cvadfefafasd.vcvccvadfaf.hshxnxgsgsg.BaseViewModel
import com.yerafas.cvavdaf.hhsfafasf.FeedbackBean
import com.yerafas.cvavdaf.hhsfafasf.tregehhsksk.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class FeedbackViewModel(private val feedbackRepository: FeedbackRepository) :
    BaseViewModel() {
    /**
     * Holds only the latest successful response; a failed request leaves the previous value
     * unchanged.
     */
    val feedbackLiveData = MutableLiveData<String>()


    fun getFeedback(feedback: FeedbackBean): Job {
        return launchRequest {
            val result = withContext(Dispatchers.IO) { feedbackRepository.fetchFeedback(feedback) }
            if (result is ApiResult.Success) {
                // LiveData's value setter requires the main thread, so this relies on
                // launchRequest's coroutine resuming there once withContext returns.
                feedbackLiveData.value = result.data
            }
        }
    }

}
