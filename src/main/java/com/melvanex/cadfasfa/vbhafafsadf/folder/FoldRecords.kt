package com.melvanex.cadfasfa.vbhafafsadf.folder

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.data.local.store.CameraRepository
import com.mivatra.cvadfefafasd.carquality.RecognitionViewModel
import com.mivatra.cvadfefafasd.carquality.insertFile
import com.mivatra.cvadfefafasd.vcvccvadfaf.FileViewModel
import com.scandata.db.entity.BillBean
import kotlinx.coroutines.launch

/**
 * The folders screen's record calls (FoldFragment.repository / viewModel) on the app's
 * view models: inserts through RecognitionViewModel, updates and deletes through FileViewModel. Each
 * call publishes its result on a fresh LiveData, so observe after calling.
 */
class FoldRecords(private val recognition: RecognitionViewModel, private val files: FileViewModel) {
    fun insertFolder(bean: BillBean, key: String) = recognition.insertFile(key, bean)
    fun insertResult(): LiveData<Long> = recognition.timestamp
    fun updateFolder(bean: BillBean, key: String) = files.updateFile(bean, key)
    fun update(bean: BillBean, key: String) = files.updateFile(bean, key)
    fun updateResult(): LiveData<String> = files.resultText
    fun result(): LiveData<String> = files.resultText
    fun delete(bean: BillBean, key: String) = files.deleteFile(bean, key)

    /** Reads the top-level rows of the store and hands them to [loaded] on the main thread. */
    fun queryAll(loaded: (List<BillBean>) -> Unit) = files.viewModelScope.launch { loaded(CameraRepository().queryAll()) }
}
