package com.intellij.profiler.compressed

import com.intellij.profiler.api.ProfilerDumpParserProvider

/** The [provider] of the dump inside a compressed file; its caller reads that dump through [descriptor]. */
class CompressedDumpFileParserProviderWrapper(
  val provider: ProfilerDumpParserProvider,
  val descriptor: CompressedDumpDescriptor
) : ProfilerDumpParserProvider by provider
