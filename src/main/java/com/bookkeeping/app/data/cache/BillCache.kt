package com.bookkeeping.app.data.cache

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The bookkeeping cache: each value kept as JSON in the app's preference store, so it outlives a
 * restart.
 */
class BillCache private constructor() {
    val gson = Gson()

    companion object {
        private val instance = BillCache()

        fun getInstance() = instance
    }

    inline fun <reified T> get(key: String): T? =
        SPUtils.getInstance().getString(key, null)?.let { gson.fromJson<T>(it, object : TypeToken<T>() {}.type) }

    fun put(key: String, value: Any) {
        SPUtils.getInstance().put(key, gson.toJson(value))
    }
}
