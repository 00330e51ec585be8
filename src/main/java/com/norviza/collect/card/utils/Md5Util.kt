/*
 * Computes a file's MD5 digest as a 32-character lowercase hex string. It returns null when the
 * path is not a regular file or when reading fails.
 */
package com.norviza.collect.card.utils

import java.io.File
import java.io.IOException
import java.security.MessageDigest

object Md5Util {

    /**
     * 文件MD5，小写十六进制；文件不存在或读取失败返回null
     */
    fun getFileMD5(file: File): String? {
        if (!file.isFile) return null
        return try {
            val digest = MessageDigest.getInstance("MD5")
            // Reads in 8 KB chunks and feeds the digest only the bytes actually read, so large
            // files are hashed without being loaded whole.
            file.inputStream().use { input ->
                val buffer = ByteArray(8192)
                var read = input.read(buffer)
                while (read != -1) {
                    digest.update(buffer, 0, read)
                    read = input.read(buffer)
                }
            }
            val sb = StringBuilder()
            for (b in digest.digest()) {
                // Masking with 0xff turns a signed byte into 0..255. For example, byte -1 becomes
                // "ff" and byte 5 becomes "5", which the next line pads to "05".
                val hex = Integer.toHexString(b.toInt() and 0xff)
                if (hex.length == 1) sb.append('0')
                sb.append(hex)
            }
            sb.toString()
        } catch (e: IOException) {
            LogUtil.e("Md5Util", "getFileMD5 failed: ${e.message}")
            null
        }
    }
}
