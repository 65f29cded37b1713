package com.intellij.ssh

import java.text.MessageFormat
import java.util.ResourceBundle
import java.util.function.Supplier

/**
 * The messages of the SSH code, from messages/SshBundle.properties.
 */
object SshBundle {
  private const val BUNDLE = "messages.SshBundle"

  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle(BUNDLE) }

  /**
   * The message under [key]; with [params], its {0}, {1}... placeholders are filled in.
   */
  @JvmStatic
  fun message(key: String, vararg params: Any?): String {
    val pattern = bundle.getString(key)
    return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
  }

  /**
   * The message under [key], looked up each time it is asked for.
   */
  @JvmStatic
  fun messagePointer(key: String): Supplier<String> = Supplier { message(key) }
}
