/*
 * Gson type token for DocAnalysisBean, used when parsing batch recognition responses.
 */
package com.dallevan.app.screen.edit

import com.google.gson.reflect.TypeToken
import com.textscan.api.bean.DocAnalysisBean

class DocAnalysisBeanType : TypeToken<DocAnalysisBean>()
