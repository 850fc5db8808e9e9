package com.yerafas.cvavdaf.hhsfafasf

/** EventBus event posted by LoginActivity after a successful login. */
class LoginEvent(val message: String)
