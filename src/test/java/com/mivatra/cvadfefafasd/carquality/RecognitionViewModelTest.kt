/*
 * Checks that RecognitionViewModel and FeedbackViewModel, taken from Koin, publish a LiveData
 * value only when a request succeeds. With an empty token each call here fails and leaves its
 * LiveData null. With the token t, the server answers with text that starts with the request kind
 * followed by the image description. Jobs are awaited with done(), and the task and block calls
 * run inside runBlocking.
 */
package com.mivatra.cvadfefafasd.carquality

import androidx.lifecycle.LiveData
import app.remote.service.form
import app.remote.service.part
import com.client.data.model.StretchRestoreResponse
import com.mivatra.cvadfefafasd.vcvccvadfaf.CarQualityBlock
import com.mivatra.cvadfefafasd.vcvccvadfaf.StretchRestoreBlock
import com.ys.scan.xiashen.AppTest
import com.yerafas.cvavdaf.hhsfafasf.FeedbackBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext

class RecognitionViewModelTest : AppTest() {
    private fun Job.done() = waitFor { isCompleted }

    /**
     * A mutable HashMap<String, Any> copy of form, the type that redWine and the blocks take.
     */
    private val any = HashMap<String, Any>(form)
    /**
     * The text each successful reply is expected to contain right after its kind label.
     */
    private val image = "image 40x30"

    @Test
    fun requestsPublishOnlyOnSuccess() {
        val vm = GlobalContext.get().get<RecognitionViewModel>()
        vm.requestOcrWithBody("", form).done()
        vm.requestRedWine("", form).done()
        vm.uploadImageRequest("", hashMapOf(), part()).done()
        // With an empty token, none of the three results is published.
        assertNull(vm.ocrResult.value ?: vm.redWineResult.value ?: vm.resultText.value)
        vm.requestOcrWithBody("t", form).done()
        vm.requestBusinessLicense("t", form).done()
        vm.requestRedWine("t", form).done()
        vm.requestCarQuality("t", form).done()
        vm.uploadImageRequest("t", hashMapOf(), part()).done()
        assertTrue(vm.ocrResult.value!!.result!!.startsWith("ocr: $image"))
        assertTrue(vm.businessLicenseResult.value!!.result!!.startsWith("business_license: $image"))
        assertTrue(vm.redWineResult.value!!.result!!.startsWith("red_wine: $image"))
        assertTrue(vm.carQualityResult.value!!.result!!.startsWith("car_quality: $image"))
        assertTrue(vm.resultText.value!!.startsWith(image))
        vm.getCardType().done()
        vm.getFuncationData(1, 2).done()
        // Card types arrive with only the first of the two checked entries selected.
        assertEquals(listOf(true, false), vm.cardTypes.value!!.take(2).map { it.isSelected })
        assertEquals(listOf("文字提取"), vm.functionNames.value)
    }

    @Test
    fun tasksAndBlocksPublishOnlyOnSuccess() = runBlocking {
        val vm = GlobalContext.get().get<RecognitionViewModel>()
        TranslationTask(vm, "", hashMapOf(), part()).execute()
        vm.redWine("", any)
        CarQualityBlock(vm, "", any)()
        StretchRestoreBlock(vm, "", any)()
        assertEquals(true, vm.loading.value)
        // ocrResult is cast to LiveData<*> because StretchRestoreBlock publishes a
        // StretchRestoreResponse into it.
        assertNull(vm.translationResult.value ?: vm.redWineResult.value ?: vm.carQualityResult.value ?: (vm.ocrResult as LiveData<*>).value)
        TranslationTask(vm, "t", hashMapOf(), part()).execute()
        vm.redWine("t", any)
        CarQualityBlock(vm, "t", any)()
        StretchRestoreBlock(vm, "t", any)()
        assertTrue(vm.translationResult.value!!.result!!.startsWith("translation: $image"))
        assertTrue(vm.redWineResult.value!!.result!!.startsWith("red_wine: $image"))
        assertTrue(vm.carQualityResult.value!!.result!!.startsWith("car_quality: $image"))
        assertTrue(((vm.ocrResult as LiveData<*>).value as StretchRestoreResponse).result!!.startsWith("stretch_restore: $image"))
        // Clearing the value first shows that requestTranslation() with no arguments publishes
        // again.
        vm.translationResult.value = null
        vm.requestTranslation().done()
        assertTrue(vm.translationResult.value!!.result!!.startsWith("translation: $image"))
    }

    @Test
    fun emptyFeedbackPublishesNothing() {
        val vm = GlobalContext.get().get<FeedbackViewModel>()
        // Empty feedback text leaves feedbackLiveData without a value.
        vm.getFeedback(FeedbackBean("")).done()
        assertNull(vm.feedbackLiveData.value)
    }
}
