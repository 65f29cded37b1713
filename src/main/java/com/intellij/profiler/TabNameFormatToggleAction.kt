package com.intellij.profiler

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ToggleAction
import com.intellij.ui.content.ContentManager

/**
 * The gear-menu toggle of one tab-name format, selected while it is the chosen one. Selecting it makes it the chosen
 * one and renames the profiler tabs in [contentManager] with it.
 */
class TabNameFormatToggleAction(
  private val format: CommonProfilerUiOptions.TabNameFormat,
  private val contentManager: ContentManager
) : ToggleAction(format.displayName) {

  override fun isSelected(e: AnActionEvent): Boolean = CommonProfilerUISettings.getInstance().state.tabNameFormat == format

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    // One format is always chosen: unselecting the chosen one keeps it.
    if (!state) return
    CommonProfilerUISettings.getInstance().state.tabNameFormat = format
    // Other tabs keep their names and count toward no clash, as when a tab is added.
    val names = HashSet<String>()
    for (content in contentManager.contents) {
      val panel = content.component as? AbstractProfilerToolWindowPanel ?: continue
      content.displayName = format.formatTabName(panel.tabName, panel.time, names)
      names.add(content.displayName)
    }
  }
}
