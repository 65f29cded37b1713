// Stands in for the host platform's path helpers PathUtil and PathUtilRt.
package com.intellij.util

object PathUtilRt {
  /** The last name of the path, a trailing / or \ ignored: "a/proj/" gives "proj". */
  @JvmStatic
  fun getFileName(path: String): String = path.removeSuffix("/").removeSuffix("\\").substringAfterLast('/').substringAfterLast('\\')
}

object PathUtil {
  @JvmStatic
  fun getFileName(path: String): String = PathUtilRt.getFileName(path)
}
