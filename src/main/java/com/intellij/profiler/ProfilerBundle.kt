package com.intellij.profiler

import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.NonNls
import org.jetbrains.annotations.PropertyKey
import java.text.MessageFormat
import java.util.ResourceBundle
import java.util.function.Supplier

@NonNls
private const val BUNDLE = "messages.ProfilerBundle"

private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle(BUNDLE) }

/** The message of [key] in the profiler's bundle, with {0}, {1}, ... filled from [params]. */
@Nls
fun profilerMessage(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any): String =
  MessageFormat.format(bundle.getString(key), *params)

/** The message of [key], read when it is asked for. */
fun profilerMessagePointer(@PropertyKey(resourceBundle = BUNDLE) key: String): Supplier<String> =
  Supplier { profilerMessage(key) }
