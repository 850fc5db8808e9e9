package common.cartoon.data.core.api

interface CartoonCallback {
    fun onSuccess(filePath: String)

    fun error()
}
