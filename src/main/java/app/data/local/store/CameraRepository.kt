package app.data.local.store

import android.content.ContentValues
import android.database.Cursor
import app.model.local.store.BillBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The local records (table "bill" of PhotoDatabase): insert, update, read and delete rows, off the
 * main thread.
 */
class CameraRepository {
    private val db get() = PhotoDatabase.get()

    /** Inserts a new row and gives the bean its id. */
    suspend fun insertPhoto(bean: BillBean): Long = withContext(Dispatchers.IO) {
        db.writableDatabase.insertOrThrow("bill", null, values(bean)).also { bean.id = it.toInt() }
    }

    suspend fun updatePhoto(bean: BillBean) = withContext(Dispatchers.IO) {
        db.writableDatabase.update("bill", values(bean), "id = ?", arrayOf(bean.id.toString()))
        Unit
    }

    suspend fun getPhotoById(id: Int): BillBean? = withContext(Dispatchers.IO) {
        query("id = ?", arrayOf(id.toString())).firstOrNull()
    }

    suspend fun deletePhoto(bean: BillBean) = withContext(Dispatchers.IO) {
        db.writableDatabase.delete("bill", "id = ?", arrayOf(bean.id.toString()))
        Unit
    }

    suspend fun queryAll(): List<BillBean> = withContext(Dispatchers.IO) { query(null, null) }

    private fun query(where: String?, args: Array<String>?): List<BillBean> =
        db.readableDatabase.query("bill", null, where, args, null, null, "id").use { c ->
            List(c.count) { c.moveToPosition(it); read(c) }
        }

    private fun values(b: BillBean) = ContentValues().apply {
        put("name", b.name); put("time", b.time); put("type", b.type); put("isFlag", b.isFlag)
        put("isChecked", b.isChecked); put("isFixed", b.isFixed); put("sortIndex", b.sortIndex)
        put("imagePath", b.imagePath); put("images", b.images); put("content", b.content)
        put("remark", b.remark); put("isSynced", b.isSynced)
    }

    private fun read(c: Cursor) = BillBean().apply {
        fun col(name: String) = c.getColumnIndexOrThrow(name)
        id = c.getInt(col("id")); name = c.getString(col("name")); time = c.getLong(col("time"))
        type = c.getInt(col("type")); isFlag = c.getInt(col("isFlag")) != 0
        isChecked = c.getInt(col("isChecked")) != 0; isFixed = c.getInt(col("isFixed")) != 0
        sortIndex = c.getInt(col("sortIndex")); imagePath = c.getString(col("imagePath"))
        images = c.getString(col("images")); content = c.getString(col("content"))
        remark = c.getString(col("remark")); isSynced = c.getInt(col("isSynced")) != 0
    }
}
