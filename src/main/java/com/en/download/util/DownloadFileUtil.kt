/*
 * Helpers for downloaded files: unzipping an archive into a directory, a hex MD5 of a string, and
 * local file names and paths derived from a url. buildFileName names a file either by the url's
 * MD5 or by its last path segment. getFileName and getFilePath always use the MD5 form.
 * isFileComplete checks the given path with everything from the file name's first '.' removed.
 */
package com.en.download.util

import android.text.TextUtils
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream

object DownloadFileUtil {

    /**
     * 解压
     * @param zipPath 要解压的目标文件
     * @param descDir 指定解压目录
     * @return 解压文件夹路径：descDir/最后一个条目名的第一段
     */
    @Suppress("DEPRECATION")
    fun unzipFile(zipPath: String?, descDir: String?, deleteZip: Boolean): String? {
        // Returns null for empty arguments, a missing archive, or any exception during extraction,
        // including the path check below.
        if (TextUtils.isEmpty(zipPath) || TextUtils.isEmpty(descDir)) return null
        val zipFile = File(zipPath)
        if (!zipFile.exists()) {
            return null
        }
        // Entries are listed through this ZipInputStream, but their bytes are read through a
        // ZipFile that is opened on the first file entry and reused for the rest.
        val zis = ZipInputStream(FileInputStream(zipFile))
        var os: FileOutputStream? = null
        var ins: InputStream? = null
        var zf: ZipFile? = null
        try {
            var entryName: String? = null
            var entry: ZipEntry?
            while (zis.nextEntry.also { entry = it } != null) {
                entryName = entry!!.name
                //Mac压缩文件
                if (entryName.startsWith("__MACOSX") || entryName.endsWith(".DS_Store")) continue
                val file: File
                file = if (descDir!!.endsWith("/")) {
                    File(descDir + entryName)
                } else {
                    File(descDir + File.separator + entryName)
                }
                // Canonical paths resolve '..' and links, so an entry such as '../x' that resolves
                // outside descDir aborts the whole unzip.
                val destDirPath = File(descDir).canonicalPath
                val entryPath = file.canonicalPath
                if (entryPath != destDirPath && !entryPath.startsWith(destDirPath + File.separator)) {
                    throw IOException("Entry is outside of the target dir: $entryName")
                }
                if (entry!!.isDirectory) {
                    file.mkdirs()
                } else {
                    val parent = file.parentFile
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs()
                    }
                    os = FileOutputStream(file)
                    ins = (zf ?: ZipFile(zipFile).also { zf = it }).getInputStream(entry)
                    val buffer = ByteArray(2048)
                    var n: Int
                    n = ins.read(buffer)
                    while (n != -1) {
                        os.write(buffer, 0, n)
                        n = ins.read(buffer)
                    }
                    // Streams are closed for each entry; the finally block closes whatever was
                    // assigned last.
                    os.flush()
                    os.close()
                    ins.close()
                }
            }
            //删除压缩包文件
            if (deleteZip) {
                zipFile.delete()
            }
            // The name comes from the first segment of the last entry seen, even a skipped
            // __MACOSX one. For example, last entry 'pack/img/a.png' with descDir '/d' gives
            // '/d/pack'. A separator is added even when descDir already ends with one.
            val unzipDirName = entryName?.split("/")?.get(0)
            return descDir + File.separator + unzipDirName
        } catch (e: java.lang.Exception) {
            return null
        } finally {
            zis.close()
            os?.close()
            ins?.close()
            zf?.close()
        }
    }


    fun md5(string: String): String {
        try {
            val md = MessageDigest.getInstance("MD5")
            val bytes = md.digest(string.toByteArray())
            val result = StringBuffer()
            for (b in bytes) {
                // Masking with 0xff maps a negative byte to 0..255, and the zero pad keeps two hex
                // digits per byte, giving 32 characters.
                var temp = Integer.toHexString(b.toInt() and 0xff)
                if (temp.length < 2) {
                    temp = "0$temp"
                }
                result.append(temp)
            }
            return result.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        // An empty string is returned only when MD5 is unavailable.
        return ""
    }

    /**
     * 将 path 从第一个分隔符起的部分拼接到 absPath 之后
     */
    fun buildLocalPath(path: String, absPath: String): String {
        // The separator itself is kept, so path 'a/b/c' with absPath '/x' gives '/x//b/c'; a path
        // with no separator gives index -1, and substring throws.
        val index = path.indexOf(File.separator)
        val subBundlePath = path.substring(index)
        return absPath + File.separator + subBundlePath
    }

    /**
     * 获取文件名称
     */
    fun getFileName(url: String, isUnzip: Boolean): String {
        return buildFileName(url, isUnzip, true)
    }

    /**
     * 获取文件在 downloadPath 下的完整路径
     */
    fun getFilePath(url: String, downloadPath: String, isUnzip: Boolean): String {
        val filePath = getFileName(url, isUnzip)
        return downloadPath + File.separator + filePath
    }

    /**
     * 判断 checkPath 文件名中第一个 '.' 之前的路径对应的文件是否存在且不为空
     */
    fun isFileComplete(checkPath: String?): Boolean {
        if (TextUtils.isEmpty(checkPath)) {
            return false
        }
        // Cuts at the first '.' of the file name, so '/a/b.zip' checks '/a/b'.
        val nameStart = checkPath!!.lastIndexOf(File.separator) + 1
        val dot = checkPath.indexOf('.', nameStart)
        val zipFileUnzipDes = if (dot < 0) checkPath else checkPath.substring(0, dot)
        val file = File(zipFileUnzipDes)
        return file.exists() && file.length() != 0L
    }

    /**
     * md5Name 为 true 时以 url 的 md5 作为文件名，否则取 url 路径的最后一段；
     * isUnzip 为 true 时加 temp_ 前缀
     */
    fun buildFileName(url: String, isUnzip: Boolean, md5Name: Boolean): String {
        if (md5Name) {
            val temp = md5(url)
            return if (isUnzip) "temp_$temp" else temp
        }
        return try {
            // Decoding first lets percent-escaped urls parse; a url that still cannot be parsed
            // returns an empty string, not the fallback below.
            val httpUrl = URLDecoder.decode(url, "utf8").toHttpUrlOrNull() ?: return ""
            val segments = httpUrl.pathSegments
            if (isUnzip)
                "temp_" + segments[segments.size - 1]
            else
                segments[segments.size - 1]
        } catch (e: Exception) {
            // Fallback when decoding throws: the url's MD5 plus everything from its last '.', such
            // as a '.zip' suffix.
            val t = url.substring(url.lastIndexOf('.'), url.length)
            val temp = md5(url)
            if (isUnzip) "temp_$temp$t" else "$temp$t"
        }
    }

}
