/*
 * Gson type token that captures List<BillBean?>? for deserializing generic lists.
 */
package com.lorvaren.ui.feature.home

import com.google.gson.reflect.TypeToken
import common.bill.data.bean.BillBean

class PhotoPathListTypeToken : TypeToken<List<BillBean?>?>() {
}
