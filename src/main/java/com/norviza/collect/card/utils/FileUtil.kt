/*
 * Encodes a bitmap as PNG bytes in memory and can recycle the bitmap afterwards.
 */
package com.norviza.collect.card.utils

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

class FileUtil {

    companion object {
        /**
         * Bitmap转PNG字节数组，needRecycle为true时转换后回收bmp
         */
        fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
            val output = ByteArrayOutputStream()
            // PNG is lossless, so the encoder ignores the quality value of 100.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
            if (needRecycle) {
                bmp.recycle()
            }
            return output.toByteArray()
        }
    }
}
