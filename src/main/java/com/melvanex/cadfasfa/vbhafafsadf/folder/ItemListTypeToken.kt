/*
 * Captures the MutableList<out BillBean> generic type so Gson can deserialize bill lists.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import com.google.gson.reflect.TypeToken

import app.data.bean.model.BillBean

class ItemListTypeToken: TypeToken<MutableList<out BillBean>>()
