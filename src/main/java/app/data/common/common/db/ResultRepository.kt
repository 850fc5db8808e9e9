package app.data.common.common.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.blankj.utilcode.util.Utils

/** The speed-test results, kept in a table of their own on the device. */
object ResultRepository {
    private class Store : SQLiteOpenHelper(Utils.getApp(), "net_speed.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE net_speed (id INTEGER PRIMARY KEY AUTOINCREMENT, wifi_name TEXT, " +
                    "up_speed TEXT, down_speed TEXT, nds TEXT, time INTEGER, date TEXT)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }

    fun save(bean: NetSpeedBean) {
        Store().use {
            val values = ContentValues().apply {
                put("wifi_name", bean.wifiName)
                put("up_speed", bean.upSpeed)
                put("down_speed", bean.downSpeed)
                put("nds", bean.nds)
                put("time", bean.time)
                put("date", bean.date)
            }
            bean.id = it.writableDatabase.insert("net_speed", null, values)
        }
    }

    /** All results, newest first. */
    fun list(): List<NetSpeedBean> = Store().use {
        it.readableDatabase.query("net_speed", null, null, null, null, null, "id DESC").use { c ->
            generateSequence { if (c.moveToNext()) c else null }.map {
                NetSpeedBean().apply {
                    id = c.getLong(0)
                    wifiName = c.getString(1)
                    upSpeed = c.getString(2)
                    downSpeed = c.getString(3)
                    nds = c.getString(4)
                    time = c.getLong(5)
                    date = c.getString(6)
                }
            }.toList()
        }
    }
}
