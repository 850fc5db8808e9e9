/*
 * The same Gson List<BillBean?>? type token, defined as a separate class.
 */
package com.lorvaren.ui.feature.home

import com.google.gson.reflect.TypeToken
import common.bill.data.bean.BillBean

class PhotoPathListTypeTokenAlt : TypeToken<List<BillBean?>?>() {
}
