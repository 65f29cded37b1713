package com.intellij.profiler.compressed

import java.io.InputStream

/** A compressed dump file that holds the dump itself. */
fun interface CompressedDumpDescriptor {
  /** Opens the decompressed content of the one file that the dump holds; null when it holds none or several. */
  fun createUnderlyingSingleFileInputStream(): InputStream?
}
