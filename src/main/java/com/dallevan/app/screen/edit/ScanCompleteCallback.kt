package com.dallevan.app.screen.edit

import com.textscan.api.bean.WordsResultBean
import scan.core.core.ImageScanner

/** Keeps the scanned lines as the screen's results, shows them and closes the loading dialog. */
class ScanCompleteCallback(private val starter: ScanStarter) : ImageScanner.Callback {
    override fun onScanned(lines: List<String>) {
        CardEditActivity.setResultList(starter.activity, ArrayList(lines.map { WordsResultBean(it) }))
        CardEditActivity.getLoadingDialog(starter.activity)?.dismiss()
        starter.activity.showResults()
    }
}
