package com.intellij.profiler.api

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import javax.swing.JComponent

/**
 * A profiler's data, as a profiler hands it in to be shown in a tab.
 */
fun interface ProfilerData {
  /**
   * The component that shows the data. [parentDisposable] is the tab's panel, disposed when the tab is closed.
   */
  fun createTopLevelComponent(project: Project, parentDisposable: Disposable): JComponent
}
