package common.util.core.kit

typealias NetworkUtils = com.blankj.utilcode.util.NetworkUtils
