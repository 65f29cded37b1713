package com.intellij.profiler.api

import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * A dump file, counting the panels that hold it open: a panel calls [markOpened] when it opens and [release] when it
 * is disposed.
 */
class ProfilerDumpDescriptor(val file: File?) {
  private val openedCounter = AtomicInteger(0)

  val openCount: Int get() = openedCounter.get()

  fun markOpened() {
    openedCounter.incrementAndGet()
  }

  fun release() {
    openedCounter.decrementAndGet()
  }
}
