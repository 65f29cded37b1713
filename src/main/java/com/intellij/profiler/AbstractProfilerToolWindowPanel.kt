package com.intellij.profiler

import com.intellij.openapi.Disposable
import com.intellij.openapi.ui.SimpleToolWindowPanel
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.content.Content
import java.io.File

/**
 * The base of the tabs in the Profiler tool window. The tab's [content] holds the panel; the panel is disposed when
 * the tab is closed.
 */
abstract class AbstractProfilerToolWindowPanel : SimpleToolWindowPanel(), Disposable {
  abstract val tabName: @NlsContexts.TabTitle String

  abstract val content: Content

  /**
   * When the shown data was taken, in milliseconds, or -1 where there is none. A tab-name format may show it.
   */
  open val time: Long get() = -1L

  /** The file the shown data comes from, or null where there is none. */
  open fun getSnapshotFile(): File? = null

  /** Called once the panel's content has been added to the tool window. */
  open fun onPanelAdd() {}

  override fun dispose() {}
}
