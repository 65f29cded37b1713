package com.intellij.ssh

object Ssh {
  /**
   * An IPv6 address in brackets, as `user@[::1]:path` needs it; any other host as it is.
   */
  @JvmStatic
  fun wrapIPv6Address(host: String): String {
    return if (host.contains(':') && !host.startsWith("[")) "[$host]" else host
  }
}
