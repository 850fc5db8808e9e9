/*
 * Defines a view model on BaseViewModel that holds one private, nullable integer LiveData state.
 */
package com.mivatra.cvadfefafasd.carquality

import androidx.lifecycle.MutableLiveData
import app.data.repository.install.CameraRepositoryHolder
import com.mivatra.cvadfefafasd.vcvccvadfaf.hshxnxgsgsg.BaseViewModel

class InstallAppViewModel(installAppRepository: CameraRepositoryHolder) : BaseViewModel() {
    /**
     * Created with no value, so observers get nothing until a value is set.
     */
    private val _state = MutableLiveData<Int?>()
}
