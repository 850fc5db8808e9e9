package com.appmodel.data.bean

/** The app config record: [configValue] is the JSON of a VersionInfo, [status] 1 when it is active. */
class ConfigEntity(val configValue: String? = null, val status: Int = 0)
