package com.intellij.ssh

import java.util.regex.Pattern

object SSHUtil {
  /**
   * ssh's passphrase prompt as it arrives on the terminal: ssh moves to the start of the line
   * first, and no newline follows, e.g. "\rEnter passphrase for key '/path/key': ".
   */
  @JvmField
  val PASSPHRASE_PROMPT: Pattern = Pattern.compile("\\s*Enter passphrase for key '.*':\\s*")
}
