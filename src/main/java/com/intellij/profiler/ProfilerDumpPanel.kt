/*
 * Shows one profiler dump as a closable tool-window tab. Construction builds the tab, adds the
 * help id if one is given, puts the dump's own component into the panel and marks the descriptor
 * as opened. The descriptor is released again on disposal. The descriptor's file supplies the
 * timestamp and the snapshot file; without a descriptor, the timestamp is -1 and the snapshot file
 * comes from fileName.
 */
package com.intellij.profiler

import com.intellij.icons.AllIcons
import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsContexts
import com.intellij.openapi.wm.ToolWindow
import com.intellij.profiler.api.ProfilerData
import com.intellij.profiler.api.ProfilerDumpDescriptor
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentFactory
import java.io.File
import java.nio.file.Files
import java.nio.file.attribute.BasicFileAttributes
import javax.swing.JComponent

class ProfilerDumpPanel(
  project: Project,
  dump: ProfilerData,
  @NlsContexts.TabTitle override val tabName: String,
  helpId: String?,
  private val dumpDescriptor: ProfilerDumpDescriptor? = null,
  internal val fileName: String?
) : AbstractProfilerToolWindowPanel(), Disposable {
  @Deprecated(
    "Use com.intellij.profiler.ProfilerDumpPanel(Project, ProfilerData, String, String?, ProfilerDumpDescriptor?, String?)",
    ReplaceWith("ProfilerDumpPanel(project, dump, tabName, helpId, dumpDescriptor, tabName)", "com.intellij.profiler")
  )
  /**
   * Passes tabName again as fileName, so getSnapshotFile falls back to a file named after the tab.
   */
  constructor(
    project: Project,
    dump: ProfilerData,
    @NlsContexts.TabTitle tabName: String,
    helpId: String?,
    dumpDescriptor: ProfilerDumpDescriptor? = null
  ) : this(project, dump, tabName, helpId, dumpDescriptor, tabName)

  /**
   * Lazy, but first read in init, so the dump's component is built during construction.
   */
  val topLevelComponent: JComponent by lazy {
    dump.createTopLevelComponent(project, this)
  }
  override val content: Content = ContentFactory.getInstance().createContent(
    this, tabName, true
  ).apply {
    isCloseable = true
    putUserData(ToolWindow.SHOW_CONTENT_ICON, true)
    icon = AllIcons.Actions.MenuOpen
  }
  /**
   * The file's last-modified time in milliseconds, or -1 when there is no descriptor or it has no
   * file.
   */
  override val time: Long = dumpDescriptor?.file?.let {
    Files.readAttributes(it.toPath(), BasicFileAttributes::class.java).lastModifiedTime().toMillis()
  } ?: -1L

  /**
   * Runs after content and time are set, because property initializers run in declaration order.
   */
  init {
    helpId?.let {
      content.setHelpId(it)
    }
    setContent(topLevelComponent)
    dumpDescriptor?.markOpened()
  }

  /**
   * A descriptor file wins over fileName, which is read as a path.
   */
  override fun getSnapshotFile(): File? {
    return dumpDescriptor?.file ?: fileName?.let(::File)
  }

  /**
   * Releases the descriptor after the superclass cleanup.
   */
  override fun dispose() {
    super.dispose()
    dumpDescriptor?.release()
  }

}
