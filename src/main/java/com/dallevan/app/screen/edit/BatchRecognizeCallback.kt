/*
 * Sends one recognition request per image path of the activity's photo once the OCR engine reports
 * ready, and collects one WordsResultBean per response into the activity's result list. Each
 * response is parsed as a DocAnalysisBean; a missing, empty or unparsable result adds an empty
 * entry. The shared counter is advanced on the UI thread, and when it reaches the number of image
 * paths the batch is finished.
 */
package com.dallevan.app.screen.edit

import com.google.gson.Gson
import com.textscan.api.bean.DocAnalysisBean
import com.textscan.api.bean.WordsResultBean
import common.ocr.core.core.recognize.OcrClient
import common.ocr.core.core.recognize.OcrInitializer
import common.view.core.core.ToastUtil
import java.lang.reflect.Type

class BatchRecognizeCallback(private val action:PhotoSelectActivityAction
                       ) : OcrInitializer.Callback{
    /** The responses counted so far, starting from 0 for this batch. */
    private var counter = 0

    override fun onResult(isReady: Boolean?) {
        val activity = action.activity
        // The result list is cleared before any request is sent, so only this batch's entries are
        // shown at the end.
        CardEditActivity.setResultList(activity,ArrayList())
        // A false init result starts no recognition and closes the loading dialog; a null one
        // throws here.
        if(isReady!!) {
            var index = 0
            CardEditActivity.getPhoto(activity)!!.imagePaths!!.forEach {
                // index steps through imagePaths in the same order as forEach, so each path gets
                // one request.
                OcrClient.recognize(activity, CardEditActivity.getPhoto(activity)!!.imagePaths!![index++], object :
                    OcrClient.ResultCallback {
                    override fun onResult(s: String?) {
                        try {
                            val type: Type = DocAnalysisBeanType().type
                            val analysisBean: DocAnalysisBean = Gson().fromJson(s, type)
                            if (analysisBean.results != null && analysisBean.results!!.isNotEmpty()) {
                                val stringBuffer = StringBuffer()
                                for (i in analysisBean.results!!.indices) {
                                    // Each result adds its word plus a space and newline; a null
                                    // words object puts the text "null" in its place.
                                    stringBuffer.append("${analysisBean.results!![i].words?.word} \n")
                                }
                                CardEditActivity.getResultList(activity)!!.add(
                                    WordsResultBean(stringBuffer.toString())
                                )
                            } else {
                                CardEditActivity.getResultList(activity)!!.add(WordsResultBean(""))
                            }
                        } catch (e : Exception) {
                            CardEditActivity.getResultList(activity)!!.add(WordsResultBean(""))
                        }
                        // Entries are added on whichever thread delivers the response, and in
                        // arrival order rather than path order. Counting and the end check run on
                        // the UI thread.
                        activity.runOnUiThread {
                            counter++
                            CardEditActivity.updateProgress(activity,counter)
                            // With 3 image paths, whichever response arrives third brings the
                            // counter to 3 and ends the batch, even if earlier ones produced empty
                            // entries.
                            if(counter == CardEditActivity.getPhoto(activity)!!.imagePaths!!.size) {
                                CardEditActivity.getLoadingDialog(activity)?.dismiss()
                                activity.showResults()
                                // Status 4 is set only when at least one entry has text; otherwise
                                // the status is left unchanged and a toast is shown.
                                if(CardEditActivity.getResultList(activity)!= null && CardEditActivity.getResultList(activity)!!.any { it.words.isNotEmpty() }) {
                                    CardEditActivity.setRecognizeStatus(activity, 4)
                                } else {
                                    ToastUtil.show("无识别结果")
                                }
                            }
                        }
                    }

                })
            }
        } else {
            CardEditActivity.getLoadingDialog(activity)?.dismiss()
        }
    }
}
