/*
 * Subclasses TypeToken so Gson can obtain the nullable List<String?>? type.
 */
package com.lorvaren.ui.feature.home

import com.google.gson.reflect.TypeToken

class StringsTypeToken : TypeToken<List<String?>?>() {
}
