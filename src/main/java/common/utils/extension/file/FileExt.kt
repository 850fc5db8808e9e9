package common.utils.extension.file

import com.blankj.utilcode.util.ConvertUtils
import java.io.File

/** The file's size on disk, e.g. "12.3KB". */
fun File.formatFileSize(): String = ConvertUtils.byte2FitMemorySize(length(), 1)
