package com.intellij.profiler

/** True when [bytes] start with [signature]. */
internal fun isPrefixTo(signature: ByteArray, bytes: ByteArray): Boolean =
  signature.size <= bytes.size && signature.indices.all { signature[it] == bytes[it] }
