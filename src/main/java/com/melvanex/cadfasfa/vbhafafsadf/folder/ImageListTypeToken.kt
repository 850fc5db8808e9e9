/*
 * Captures List<String> as a runtime Type so Gson can parse JSON string arrays.
 */
package com.melvanex.cadfasfa.vbhafafsadf.folder

import com.google.gson.reflect.TypeToken

class ImageListTypeToken : TypeToken<List<String>>()
