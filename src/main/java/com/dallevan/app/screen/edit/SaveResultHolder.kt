package com.dallevan.app.screen.edit

/** The screen a save result closes, and the select mode it was opened in. */
class SaveResultHolder(val activity: CardEditActivity, val mode: Int)
