package common.cartoon.data.core.api

typealias PathUtils = FileUtils
