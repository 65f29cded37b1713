package com.intellij.profiler.api

/** A provider that recognises its dumps by their leading bytes. */
interface SignatureBasedProfilerDumpParserProvider : ProfilerDumpParserProvider {
  val supportedFileSignatures: List<ByteArray>
}
