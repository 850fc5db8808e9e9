/*
 * Captures the same MutableList<out String> type as StringListTypeToken, for Gson deserialization.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import com.google.gson.reflect.TypeToken

class TextListTypeToken : TypeToken<MutableList<out String>>()
