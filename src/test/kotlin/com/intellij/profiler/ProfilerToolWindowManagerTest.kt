/*
 * Drives ProfilerToolWindowManager through a project's Profiler tool window: dump tabs with their
 * names and dump counts, process tabs with their live icon and balloons, and the balloon helpers.
 * Each test starts with a new Application and an empty Notification.shown, from which the balloons
 * are read. State changes reach the UI through the event thread, so tests flush it with an empty
 * invokeAndWait before checking.
 */
package com.intellij.profiler

import com.intellij.icons.AllIcons
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.MessageType
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.profiler.api.DataReady
import com.intellij.profiler.api.ProfilerConfiguration
import com.intellij.profiler.api.ProfilerData
import com.intellij.profiler.api.ProfilerDumpDescriptor
import com.intellij.profiler.api.ProfilerError
import com.intellij.profiler.api.ProfilerProcess
import com.intellij.profiler.api.ProfilerState
import com.intellij.profiler.api.TargetProcess
import com.intellij.util.text.DateFormatUtil
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File
import java.util.concurrent.CountDownLatch
import javax.swing.JLabel
import javax.swing.SwingUtilities
import javax.swing.event.HyperlinkEvent

class ProfilerToolWindowManagerTest {
  private val project = Project("test")
  /**
   * Getters, so each use asks for the instance again after setUp installed the application.
   */
  private val manager get() = ProfilerToolWindowManager.getInstance(project)
  private val toolWindow get() = ToolWindowManager.getInstance(project).getToolWindow(ProfilerToolWindowManager.TOOLWINDOW_ID)!!

  /**
   * Fixed names and attach time 0 make the expected tab name and description exact; the '<' and
   * '>' in the configuration name check escaping.
   */
  private open class TestProcess : ProfilerProcess<ProfilerConfiguration>(
    TargetProcess("app", "app.jar (pid 42)"), ProfilerConfiguration("CPU <sampling>"), 0L) {
    override fun startNotify() {}

    /**
     * Sets the protected state from inside the subclass, then waits until the event thread has run
     * what the listeners queued.
     */
    fun moveTo(newState: ProfilerState) {
      state = newState
      SwingUtilities.invokeAndWait {}
    }
  }

  @BeforeEach
  fun setUp() {
    ApplicationManager.setApplication(Application())
    Notification.shown.clear()
  }

  private fun names() = manager.getAllTabs().map { it.displayName }

  /**
   * Fires an ACTIVATED event with no URL at the balloon's listener, as a click on its link would.
   */
  private fun clickLink(notification: Notification) =
    notification.listener!!.hyperlinkUpdate(notification, HyperlinkEvent(this, HyperlinkEvent.EventType.ACTIVATED, null))

  @Test
  fun `dump tabs get unique names, are renamed by the format toggle and release their dump when closed`(@TempDir dir: File) {
    val file = File(dir, "app.jfr").apply { writeText("dump"); setLastModified(1_600_000_000_000L) }
    val descriptor = ProfilerDumpDescriptor(file)
    val data = ProfilerData { _, _ -> JLabel("call tree") }
    // Two panels on one descriptor: openCount becomes 2 and both ask for the name "app.jfr".
    val panels = List(2) { ProfilerDumpPanel(project, data, "app.jfr", "help", descriptor, null) }
    panels.forEach { manager.addProfilerDumpTab(it) }
    // A plain tab with the same name; the expected names show it is not made unique against the
    // dump tabs.
    manager.addTab(JLabel("other"), "app.jfr")

    assertEquals(listOf("app.jfr", "app.jfr (2)", "app.jfr"), names())
    assertEquals(file.lastModified(), panels[1].time)
    assertEquals(file, panels[1].getSnapshotFile())
    assertEquals(2, descriptor.openCount)
    assertTrue(toolWindow.isVisible)
    assertSame(AllIcons.Toolwindows.ToolWindowProfiler, toolWindow.icon)

    // The gear menu holds one toggle per format, in enum order: NAME, then NAME_AND_TIME.
    val toggles = (toolWindow as ToolWindowEx).additionalGearActions!!.getChildren().map { it as TabNameFormatToggleAction }
    val event = AnActionEvent(project)
    assertEquals(listOf(true, false), toggles.map { it.isSelected(event) })
    // Toggling calls setSelected(true), which renames only profiler panels, so the plain "other"
    // tab keeps "app.jfr".
    toggles[1].actionPerformed(event)
    val dated = "app.jfr ${DateFormatUtil.formatDateTime(file.lastModified())}"
    // Both dump tabs format to the same dated name, so the second gets " (2)" from the names
    // gathered during the rename.
    assertEquals(listOf(dated, "$dated (2)", "app.jfr"), names())
    assertEquals(listOf(false, true), toggles.map { it.isSelected(event) })
    toggles[1].setSelected(event, false)
    assertEquals(CommonProfilerUiOptions.TabNameFormat.NAME_AND_TIME, CommonProfilerUISettings.getInstance().state.tabNameFormat)

    // Closing a tab disposes its panel, which releases the descriptor once.
    toolWindow.contentManager.removeContent(panels[0].content, true)
    assertEquals(1, descriptor.openCount)
    // Remaining tabs are not renamed on close, so the " (2)" suffix stays.
    assertEquals(listOf("$dated (2)", "app.jfr"), names())
    // The window stays shown with tabs gone.
    manager.getAllTabs().forEach { toolWindow.contentManager.removeContent(it, true) }
    assertEquals(0, descriptor.openCount)
    assertTrue(toolWindow.isVisible)
  }

  @Test
  fun `a process tab shows the live indicator while attached and balloons whose link selects it`() {
    val process = TestProcess()
    manager.addProfilerProcessTab(process)
    SwingUtilities.invokeAndWait {}

    val processTab = manager.getCurrentTab()!!
    // The expected name is the short name "app" plus the attach time 0.
    assertEquals("app ${DateFormatUtil.formatDateTime(0L)}", processTab.displayName)
    // Full name and configuration name, HTML-escaped and kept on one line by nowrap.
    assertEquals("<html><body><div style=\"white-space: nowrap\">app.jar (pid 42) with CPU &lt;sampling&gt;</div></body></html>",
                 processTab.description)
    // While attached the window shows an icon other than the plain profiler icon.
    assertNotSame(AllIcons.Toolwindows.ToolWindowProfiler, toolWindow.icon)
    val attached = Notification.shown.single()
    assertEquals(profilerMessage("run.profiler.open", profilerMessage("run.profiler.attached")), attached.content)

    // DataReady brings back the plain icon and adds an information balloon.
    process.moveTo(DataReady)
    assertSame(AllIcons.Toolwindows.ToolWindowProfiler, toolWindow.icon)
    val ready = Notification.shown.last()
    assertEquals(profilerMessage("run.profiler.open", profilerMessage("run.profiler.data.ready")), ready.content)
    assertEquals(NotificationType.INFORMATION, ready.type)

    manager.addTab(JLabel("other"), "other")
    // The link selects the process tab again although "other" was added after it, shows the window
    // and expires the balloon.
    clickLink(ready)
    assertSame(processTab, manager.getCurrentTab())
    assertTrue(toolWindow.isVisible && ready.isExpired)

    // No balloon while the window shows this process's tab.
    process.moveTo(ProfilerError("lost <connection>"))
    // Still two balloons: the error while its tab was shown added none.
    assertEquals(2, Notification.shown.size)

    // With its tab closed, the link only activates the window.
    toolWindow.contentManager.removeContent(processTab, true)
    // With the tab closed, a second error does show a balloon.
    process.moveTo(ProfilerError("second"))
    val error = Notification.shown.last()
    // The error message holds the reason and a trailing "<br>" inside the "open" link message.
    assertEquals(profilerMessage("run.profiler.open", profilerMessage("run.profiler.data.error", "second") + "<br>"), error.content)
    assertEquals(NotificationType.ERROR, error.type)
    clickLink(error)
    assertTrue(error.isExpired)
    // The link does not bring the closed tab back; only "other" remains.
    assertEquals(listOf("other"), names())
  }

  @Test
  fun `no balloon before the window exists, nor those the properties turn off`() {
    // Keeps the window inactive and turns both balloons off.
    val quiet = object : ToolWindowActivationProperties(false) {
      override val showProfilerAttachedBalloon get() = false
      override fun showProfilerDataReadyBalloon() = false
    }
    // Its startNotify sets an error state at once, as soon as the manager starts it.
    val early = object : TestProcess() {
      override fun startNotify() {
        state = ProfilerError("early")
      }
    }
    // The event thread is held, so the error comes before the tab and its window are made.
    val edtHeld = CountDownLatch(1)
    // Blocks the event thread on the latch until the tab has been requested.
    SwingUtilities.invokeLater { edtHeld.await() }
    manager.addProfilerProcessTab(early, quiet)
    edtHeld.countDown()
    // Lets the released event thread run everything queued meanwhile.
    SwingUtilities.invokeAndWait {}
    // It was no longer attached when its tab was added: no live indicator.
    assertSame(AllIcons.Toolwindows.ToolWindowProfiler, toolWindow.icon)

    val late = TestProcess()
    manager.addProfilerProcessTab(late, quiet)
    SwingUtilities.invokeAndWait {}
    late.moveTo(DataReady)
    // Neither the attached nor the data-ready balloon appeared, and the early error made none
    // either.
    assertEquals(emptyList<Notification>(), Notification.shown)
  }

  @Test
  fun `balloons of each kind`() {
    manager.showWarningBalloon("w")
    manager.showInfoBalloon("i")
    manager.showErrorBalloon("e")
    // The callback is handed the notification; expiring it is checked below.
    manager.showBalloon("b", MessageType.WARNING) { it.expire() }
    assertEquals(listOf("w" to NotificationType.WARNING, "i" to NotificationType.INFORMATION, "e" to NotificationType.ERROR,
                        "b" to NotificationType.WARNING), Notification.shown.map { it.content to it.type })
    // Every balloon is tied to the manager's project.
    assertTrue(Notification.shown.last().isExpired && Notification.shown.all { it.project == project })
  }
}
