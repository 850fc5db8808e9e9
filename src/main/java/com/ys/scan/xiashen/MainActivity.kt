package com.ys.scan.xiashen

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.lorvaren.ui.feature.home.HomeFragment
import com.lorvaren.ui.feature.home.HomeFragment2
import com.melvanex.cadfasfa.vbhafafsadf.folder.FoldFragment
import com.melvanex.cadfasfa.vbhafafsadf.hxndkskskds.ggaefadfaaa.FunctionalDisplayFragment
import com.melvanex.cadfasfa.vbhafafsadf.tyefsghjsjjssd.SpeedTestFragment
import com.pelrodex.cvaddaf.asfrafasf.BillListFragment
import core.permission.lib.tools.FeedbackRepository

/**
 * The launcher: shows the home screen and switches between the top-level screens from the tab bar;
 * "记账" lists the kept bills.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        tab(R.id.tab_home) { HomeFragment() }
        tab(R.id.tab_tools) { HomeFragment2() }
        tab(R.id.tab_folder) { FoldFragment() }
        tab(R.id.tab_speed) { SpeedTestFragment() }
        tab(R.id.tab_cartoon) { FunctionalDisplayFragment() }
        tab(R.id.tab_bill) { BillListFragment() }
        if (savedInstanceState == null) show(HomeFragment())
    }

    private fun tab(id: Int, create: () -> Fragment) {
        findViewById<TextView>(id).setOnClickListener { show(create()) }
    }

    /** The comic face's permission answer and the settings return reach the code that handles them. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        FeedbackRepository.onRequestPermissionsResult(requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.main_container, fragment).commitNow()
    }
}
