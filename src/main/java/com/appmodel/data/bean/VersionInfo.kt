package com.appmodel.data.bean

/** The newest version of the app, as the app config publishes it. */
class VersionInfo {
    var versionId: String? = null
    var versionBody: String? = null
    var downloadUrl: String? = null
    var mustUpdate: Boolean = false
}
