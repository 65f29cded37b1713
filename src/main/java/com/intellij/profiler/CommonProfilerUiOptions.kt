package com.intellij.profiler

import com.intellij.openapi.util.NlsContexts
import com.intellij.util.text.DateFormatUtil
import java.util.function.Supplier

/**
 * The profiler's UI options, as kept by [CommonProfilerUISettings].
 */
class CommonProfilerUiOptions {
  var tabNameFormat: TabNameFormat = TabNameFormat.NAME

  enum class TabNameFormat(val displayName: Supplier<String>) {
    NAME(profilerMessagePointer("ui.tabs.format.name.only")) {
      override fun format(tabName: String, time: Long): String = tabName
    },
    NAME_AND_TIME(profilerMessagePointer("ui.tabs.format.name.and.time")) {
      override fun format(tabName: String, time: Long): String =
        if (time == -1L) tabName else "$tabName ${DateFormatUtil.formatDateTime(time)}"
    };

    protected abstract fun format(tabName: String, time: Long): String

    /**
     * The tab name in this format; a name already in [existingNames] gets a suffix " (2)", " (3)", ... that makes it
     * unique.
     */
    fun formatTabName(tabName: String, time: Long, existingNames: Set<String>): @NlsContexts.TabTitle String {
      val name = format(tabName, time)
      if (name !in existingNames) return name
      return generateSequence(2) { it + 1 }.map { "$name ($it)" }.first { it !in existingNames }
    }
  }
}
