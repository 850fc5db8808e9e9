/*
 * Handles one recognition response by parsing it as a SupScanBean and appending one
 * WordsResultBean to the activity's result list. The entry holds the words_result texts joined
 * with no separator. It is empty when that list is missing or empty, or when parsing throws. The
 * counter belongs to photoSave, so every response routed through the same PhotoSaveCallback shares
 * it. It is advanced on the UI thread, and once it equals the number of image paths the dialog
 * closes and results are shown. Status 2 is then set if any entry has text; otherwise a toast is
 * shown.
 */
package com.dallevan.app.screen.edit

import com.google.gson.Gson
import com.textscan.api.bean.SupScanBean
import com.textscan.api.bean.WordsResultBean
import common.ocr.core.core.recognize.OcrClient
import common.view.core.core.ToastUtil
import java.lang.reflect.Type

class SupScanCallback(private val photoSave: PhotoSaveCallback
                            ) : OcrClient.ResultCallback {
    override fun onResult(s: String?) {
        val activity = photoSave.action.activity
        try {
            val type: Type = SupScanBeanType().type
            val instanceBean: SupScanBean = Gson().fromJson(s, type)
            if (instanceBean.words_result != null && instanceBean.words_result!!.isNotEmpty()) {
                val stringBuffer = StringBuffer()
                for (i in instanceBean.words_result!!.indices) {
                    stringBuffer.append(instanceBean.words_result!![i].words)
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
        activity.runOnUiThread {
            photoSave.counter++
            CardEditActivity.updateProgress(activity,photoSave.counter)
            if(photoSave.counter == CardEditActivity.getPhoto(activity)!!.imagePaths!!.size) {
                CardEditActivity.getLoadingDialog(activity)?.dismiss()
                activity.showResults()
                if(CardEditActivity.getResultList(activity)!= null && CardEditActivity.getResultList(activity)!!.any { it.words.isNotEmpty() }) {
                    CardEditActivity.setRecognizeStatus(activity,2)
                } else {
                    ToastUtil.show("无识别结果")
                }
            }
        }
    }

}
