// Stands in for the host platform's Logger, writing through java.util.logging.
package com.intellij.openapi.diagnostic

import java.util.logging.Level

class Logger private constructor(private val delegate: java.util.logging.Logger) {
  fun debug(message: String, vararg details: Any?) = delegate.fine { message + details.joinToString("") }

  fun info(message: String) = delegate.info(message)

  @JvmOverloads
  fun warn(message: String, t: Throwable? = null) = delegate.log(Level.WARNING, message, t)

  fun error(t: Throwable) = delegate.log(Level.SEVERE, t.message, t)

  companion object {
    // The platform's Logger names this category "#" plus the class name, while this stub uses the
    // bare class name.
    @JvmStatic
    fun getInstance(cl: Class<*>): Logger = Logger(java.util.logging.Logger.getLogger(cl.name))
  }
}

inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)
