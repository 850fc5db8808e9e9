/*
 * Shows four numbered usage tips in a single TextView built in code.
 */
package com.lorvaren.ui.feature.home

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** The app's short guide. */
class GuideActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            // setPadding takes pixels, not dp, so the visible margin shrinks on denser screens.
            setPadding(48, 48, 48, 48)
            textSize = 16f
            text = "1. 在首页选择识别类型，拍照或从相册选图即可识别。\n" +
                "2. 识别结果可编辑后保存，保存的文档可在“文件夹”中查看、重命名和删除。\n" +
                "3. “测速”测试当前网络的延迟和下载速度。\n" +
                "4. “漫画脸”把照片转成漫画风格，“记账”记录日常收支。"
        })
    }
}
