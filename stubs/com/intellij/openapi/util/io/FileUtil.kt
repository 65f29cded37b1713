// Stands in for the host platform's file helpers FileUtilRt and FileUtil.
package com.intellij.openapi.util.io

import java.io.File
import java.io.IOException

object FileUtilRt {
  /** The part of the name after its last dot, case kept; "" when there is none. */
  @JvmStatic
  fun getExtension(fileName: String): String = fileName.substringAfterLast('.', "")
}

object FileUtil {
  @JvmStatic
  @Throws(IOException::class)
  fun createTempFile(prefix: String, suffix: String): File = createTempFile(File(System.getProperty("java.io.tmpdir")), prefix, suffix)

  @JvmStatic
  @Throws(IOException::class)
  fun createTempFile(dir: File, prefix: String, suffix: String): File = File.createTempFile(prefix, suffix, dir)

  @JvmStatic
  fun delete(file: File): Boolean = file.deleteRecursively()

  @JvmStatic
  fun createDirectory(dir: File): Boolean = dir.isDirectory || dir.mkdirs()

  @JvmStatic
  fun toSystemIndependentName(path: String): String = path.replace('\\', '/')
}
