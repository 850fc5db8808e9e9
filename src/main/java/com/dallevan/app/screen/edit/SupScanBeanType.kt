/*
 * Gson type token for SupScanBean, used by SupScanCallback to parse recognition responses.
 */
package com.dallevan.app.screen.edit

import com.google.gson.reflect.TypeToken
import com.textscan.api.bean.SupScanBean

class SupScanBeanType : TypeToken<SupScanBean>()
