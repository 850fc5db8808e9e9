package app.data.local.store

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.blankj.utilcode.util.Utils

/**
 * The app's local database: one table "bill" holding the scanned documents and folders
 * (com.scandata.db.entity.BillBean), one row per record; child records live in a row's JSON.
 */
class PhotoDatabase : SQLiteOpenHelper(Utils.getApp(), "photo.db", null, 1) {
    private val app = Utils.getApp()

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE bill (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, time INTEGER NOT NULL," +
                " type INTEGER NOT NULL, isFlag INTEGER NOT NULL, isChecked INTEGER NOT NULL, isFixed INTEGER NOT NULL," +
                " sortIndex INTEGER NOT NULL, imagePath TEXT, images TEXT, content TEXT, remark TEXT NOT NULL," +
                " isSynced INTEGER NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        private var instance: PhotoDatabase? = null

        /** One helper per application (a new one when the app object changes, as between tests). */
        @Synchronized
        fun get(): PhotoDatabase {
            val db = instance
            if (db != null && db.app === Utils.getApp()) return db
            return PhotoDatabase().also { instance = it }
        }
    }
}
