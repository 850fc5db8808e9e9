/*
 * Captures the same MutableList<out BillBean> type as ItemListTypeToken, for Gson deserialization.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import com.google.gson.reflect.TypeToken

import app.data.bean.model.BillBean

class ItemListTypeTokenAlt: TypeToken<MutableList<out BillBean>>()
