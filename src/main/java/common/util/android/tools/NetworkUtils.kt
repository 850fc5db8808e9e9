package common.util.android.tools

typealias NetworkUtils = com.blankj.utilcode.util.NetworkUtils
