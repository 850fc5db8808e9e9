package common.util.android.tools

typealias DeviceUtils = com.blankj.utilcode.util.DeviceUtils
