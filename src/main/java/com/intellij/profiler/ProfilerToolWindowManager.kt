/*
 * Manages the project's profiler tool window, registering it on demand and adding tabs for
 * profiler processes, dump panels and arbitrary components. A process tab subscribes to the
 * process's state changes before notification starts, then builds its panel on the UI thread. A
 * shared atomic counter tracks sessions in the Attached state and switches the tool window icon to
 * a live indicator while any are running. Balloons go through a single notification group bound to
 * the tool window; the process-specific balloons carry a link that selects that process's tab.
 */
package com.intellij.profiler

import com.intellij.execution.runners.ExecutionUtil
import com.intellij.icons.AllIcons
import com.intellij.ide.impl.ContentManagerWatcher
import com.intellij.notification.Notification
import com.intellij.notification.NotificationGroup
import com.intellij.notification.NotificationListener
import com.intellij.notification.NotificationType
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.MessageType
import com.intellij.openapi.util.NlsContexts
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.openapi.util.text.HtmlChunk
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.wm.RegisterToolWindowTask
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.profiler.api.Attached
import com.intellij.profiler.api.DataReady
import com.intellij.profiler.api.ProfilerError
import com.intellij.profiler.api.ProfilerProcess
import com.intellij.profiler.api.ProfilerState
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentFactory
import com.intellij.ui.content.ContentManager
import com.intellij.util.ContentsUtil
import com.intellij.util.text.DateFormatUtil
import com.intellij.util.ui.UIUtil
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.event.HyperlinkEvent
import kotlin.jvm.JvmStatic
import org.jetbrains.annotations.Nls

class ProfilerToolWindowManager(private val project: Project) {

  private val baseIcon: Icon get() = AllIcons.Toolwindows.ToolWindowProfiler

  // Registers and initializes the tool window on first access
  private val toolWindow: ToolWindow
    get() {
      // The manager is queried on every property access, so registration, initToolWindow and the
      // content watcher only run when no window with this ID exists yet.
      val manager = ToolWindowManager.getInstance(project)
      return manager.getToolWindow(TOOLWINDOW_ID)
             ?: manager.registerToolWindow(RegisterToolWindowTask(id = TOOLWINDOW_ID, anchor = ToolWindowAnchor.BOTTOM,
                                                                  stripeTitle = profilerMessagePointer("profiler.configurable.name"))).also {
               initToolWindow(it)
               ContentManagerWatcher.watchContentManager(it, it.contentManager)
             }
    }

  /**
   * Counts Attached sessions: the 0 to 1 transition sets the live icon and the 1 to 0 transition
   * restores the base icon.
   */
  private var myActiveSessionsCounter = AtomicInteger(0)


  /**
   * Adds a gear submenu with one toggle action per TabNameFormat value; the submenu is only added
   * when the window is a ToolWindowEx.
   */
  fun initToolWindow(toolWindow: ToolWindow) {
    toolWindow.setIcon(baseIcon)
    toolWindow.setToHideOnEmptyContent(false)
    if (toolWindow is ToolWindowEx) {
      val tabFormatGroup = DefaultActionGroup(profilerMessage("ui.tabs.format.name"), true)
      val contentManager = toolWindow.contentManager
      tabFormatGroup.addAll(CommonProfilerUiOptions.TabNameFormat.values().map { TabNameFormatToggleAction(it, contentManager) })
      toolWindow.setAdditionalGearActions(tabFormatGroup)
    }
  }

  fun addProfilerDumpTab(panel: ProfilerDumpPanel, activate: Boolean = true) {
    addTab(panel, activate)
  }

  fun addProfilerProcessTab(profilerProcess: ProfilerProcess<*>, activateToolWindow: Boolean = false) {
    addProfilerProcessTab(profilerProcess, ToolWindowActivationProperties(activateToolWindow))
  }

  fun addProfilerProcessTab(profilerProcess: ProfilerProcess<*>, properties: ToolWindowActivationProperties) {
    // The listener is registered before startNotify so no state change is missed. Example: two
    // sessions attach, taking the counter 0 to 1 (live icon) and then 1 to 2 (no change); leaving
    // Attached takes it 2 to 1 (no change) and then 1 to 0 (base icon).
    profilerProcess.addStateChangedListener { oldState: ProfilerState, newState: ProfilerState ->
      if (oldState == Attached && myActiveSessionsCounter.decrementAndGet() == 0) {
        updateToolWindowIcon(false)
      }
      // The error reason is XML-escaped because it is embedded in HTML balloon content.
      when (newState) {
        is ProfilerError -> showOpenProfilerTabBalloon(profilerMessage("run.profiler.data.error", StringUtil.escapeXmlEntities(newState.reason)) + "<br>",
                                                       NotificationType.ERROR, profilerProcess)
        is DataReady -> if (properties.showProfilerDataReadyBalloon()) showOpenProfilerTabBalloon(profilerMessage("run.profiler.data.ready"),
                                                                                                  NotificationType.INFORMATION,
                                                                                                  profilerProcess)
      }
    }
    // Name and description are computed on the calling thread; only panel creation and tab
    // insertion are deferred to the UI thread.
    val tabName = tabName(profilerProcess)
    val tabDescription = tabDescription(profilerProcess)

    UIUtil.invokeLaterIfNeeded {
      val panel = ProfilerProcessPanel(profilerProcess, tabName).apply {
        content.description = tabDescription
      }
      addTab(panel, properties.activateToolWindow)
      // The counter is incremented only if the process is still Attached when this deferred block
      // runs.
      if (profilerProcess.state == Attached && myActiveSessionsCounter.getAndIncrement() == 0) {
        updateToolWindowIcon(true)
      }
      if (properties.showProfilerAttachedBalloon) {
        showOpenProfilerTabBalloon(profilerMessage("run.profiler.attached"), NotificationType.INFORMATION, profilerProcess)
      }
    }
    profilerProcess.startNotify()
  }

  private fun updateToolWindowIcon(hasRunningSessions: Boolean) {
    // The live indicator is layered on the base icon, so the base icon can be restored directly.
    val newIcon = if (hasRunningSessions) ExecutionUtil.getLiveIndicator(baseIcon) else baseIcon
    UIUtil.invokeLaterIfNeeded { toolWindow.setIcon(newIcon) }
  }

  /**
   * Combines the target process's short name with its formatted attach timestamp.
   */
  private fun tabName(profilerProcess: ProfilerProcess<*>): @NlsSafe String =
    "${profilerProcess.targetProcess.shortName} ${DateFormatUtil.formatDateTime(profilerProcess.attachedTimestamp)}"

  private fun tabDescription(profilerProcess: ProfilerProcess<*>): @Nls String {
    val profilerConfigurationName = profilerProcess.profilerConfiguration.displayName
    val target = profilerProcess.targetProcess.fullName

    // Without a configuration name the description is just the target's full name; otherwise both
    // go into a localized title.
    val oldTabNameFormat = if (profilerConfigurationName.isNullOrEmpty()) target
    else profilerMessage("profiler.with.configuration.tab.title", target, profilerConfigurationName)

    // The nowrap div keeps the description on one line when shown as HTML.
    return HtmlBuilder().append(HtmlChunk.div("white-space: nowrap").addText(oldTabNameFormat))
      .wrapWithHtmlBody()
      .toString()
  }

  fun addTab(panel: AbstractProfilerToolWindowPanel, activate: Boolean = true) {
    // Names are collected before the new content is added, so the set holds only other profiler
    // panel tabs. It is then passed to formatTabName when the display name is set.
    val existingNames = getAllTabs().asSequence().filter { it.component is AbstractProfilerToolWindowPanel }.map { it.displayName }.toHashSet()
    val toolWindow: ToolWindow = this.toolWindow
    val contentManager = toolWindow.contentManager
    // Access through the toolWindow property registers the window if needed before content is
    // added.
    ContentsUtil.addContent(contentManager, panel.content, true)
    // onPanelAdd runs after the content is in the manager, and the display name is assigned only
    // after activation.
    panel.onPanelAdd()
    if (activate) toolWindow.activate(null)
    panel.content.displayName =
      CommonProfilerUISettings.getInstance().state.tabNameFormat.formatTabName(panel.tabName, panel.time, existingNames)
  }

  /**
   * Adds a plain tab without activating the window and returns the Content so the caller can
   * manage it.
   */
  fun addTab(component: JComponent, @NlsContexts.TabTitle tabName: String): Content {
    val cm = toolWindow.contentManager
    val content = ContentFactory.getInstance().createContent(component, tabName, true)
    ContentsUtil.addContent(cm, content, true)
    return content
  }

  /**
   * Like getCurrentTab, this registers the tool window if it is not registered yet.
   */
  fun getAllTabs(): Array<Content> =
    toolWindow.contentManager.contents

  fun getCurrentTab(): Content? =
    toolWindow.contentManager.selectedContent

  fun showWarningBalloon(@NlsContexts.NotificationContent message: String) {
    TOOLWINDOW_BALLOON_GROUP.createNotification(message, MessageType.WARNING).notify(project)
  }

  fun showInfoBalloon(@NlsContexts.NotificationContent message: String) {
    TOOLWINDOW_BALLOON_GROUP.createNotification(message, MessageType.INFO).notify(project)
  }

  fun showErrorBalloon(@NlsContexts.NotificationContent message: String) {
    TOOLWINDOW_BALLOON_GROUP.createNotification(message, MessageType.ERROR).notify(project)
  }

  /**
   * beforeNotify receives the notification before it is shown, letting callers attach actions or
   * listeners.
   */
  fun showBalloon(@NlsContexts.NotificationContent message: String, type: MessageType, beforeNotify: (Notification) -> Unit = { }) {
    TOOLWINDOW_BALLOON_GROUP.createNotification(message, type).apply(beforeNotify).notify(project)
  }

  /**
   * Skips the balloon if the window was never registered. It also skips it if the window is
   * visible with this process's tab already selected.
   */
  private fun showOpenProfilerTabBalloon(@NlsContexts.NotificationContent content: String, type: NotificationType, profilerProcess: ProfilerProcess<*>) {
    //Avoiding Tool Window initialization when not need to show a balloon
    val toolWindow = ToolWindowManager.getInstance(project).getToolWindow(TOOLWINDOW_ID) ?: return
    if (twIsVisibleAndThisProcessTabSelected(toolWindow, profilerProcess)) return
    TOOLWINDOW_BALLOON_GROUP.createNotification(profilerMessage("run.profiler.open", content), type)
      .setListener(object : NotificationListener.Adapter() {
        override fun hyperlinkActivated(notification: Notification, e: HyperlinkEvent) {
          // The tab may have been closed since the balloon appeared, so selection is skipped when
          // no content matches. The window is still activated and the balloon expired.
          val content = findToolWindowContent(toolWindow, profilerProcess)
          if (content != null) {
            toolWindow.contentManager.setSelectedContent(content)
          }
          toolWindow.activate(null)
          notification.expire()
        }
      })
      .notify(project)
  }

  /**
   * Returns false when no tab exists for the process, even if the window is visible.
   */
  private fun twIsVisibleAndThisProcessTabSelected(tw: ToolWindow, profilerProcess: ProfilerProcess<*>): Boolean =
    tw.isVisible && findToolWindowContent(tw, profilerProcess)?.let { it == tw.contentManager.selectedContent } ?: false

  /**
   * Matches the first tab whose component is a ProfilerProcessPanel for an equal process; it
   * returns null for dump panels and plain tabs.
   */
  fun findToolWindowContent(tw: ToolWindow, profilerProcess: ProfilerProcess<*>): Content? {
    return tw.contentManager.contents.firstOrNull {
      val comp = it.component
      comp is ProfilerProcessPanel && comp.profilerProcess == profilerProcess
    }
  }

  companion object {
    const val TOOLWINDOW_ID = "Profiler"
    /**
     * Balloons in this group are bound to the tool window with this ID.
     */
    private val TOOLWINDOW_BALLOON_GROUP = NotificationGroup.toolWindowGroup("ProfilerBalloon", TOOLWINDOW_ID)

    /**
     * The manager is a project-level service, so each project has its own instance and its own
     * session counter.
     */
    @JvmStatic
    fun getInstance(project: Project) = project.service<ProfilerToolWindowManager>()
  }
}
