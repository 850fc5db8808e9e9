/*
 * Captures the MutableList<out String> type so Gson can deserialize JSON string arrays.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import com.google.gson.reflect.TypeToken

class StringListTypeToken: TypeToken<MutableList<out String>>()
