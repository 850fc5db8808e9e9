package com.device.shared.viewmodel

import androidx.lifecycle.ViewModel

/** Registered in PluginSetup; no screen uses it yet. */
class DeviceViewModel : ViewModel()
