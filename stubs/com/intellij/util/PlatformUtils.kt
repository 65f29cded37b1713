// Stands in for the host platform's PlatformUtils: which product runs, from the idea.platform.prefix
// system property.
package com.intellij.util

object PlatformUtils {
  @JvmStatic
  fun isRubyMine(): Boolean = System.getProperty("idea.platform.prefix") == "Ruby"
}
