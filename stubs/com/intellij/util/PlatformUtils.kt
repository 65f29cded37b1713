// Stands in for the host platform's PlatformUtils: which product runs, from the platform.prefix
// system property.
package com.intellij.util

object PlatformUtils {
  @JvmStatic
  fun isRubyMine(): Boolean = System.getProperty("platform.prefix") == "Ruby"
}
