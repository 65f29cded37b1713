// Stands in for the host platform's tool windows: the project's ToolWindowManager, which registers windows by id,
// and the ToolWindow with its tabs, icon and visibility.
package com.intellij.openapi.wm

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.ui.content.ContentManager
import java.util.function.Supplier
import javax.swing.Icon

enum class ToolWindowAnchor { BOTTOM }

class RegisterToolWindowTask(val id: String, val anchor: ToolWindowAnchor, val stripeTitle: Supplier<String>)

class ToolWindowManager {
  private val toolWindows = HashMap<String, ToolWindow>()

  fun getToolWindow(id: String): ToolWindow? = synchronized(toolWindows) { toolWindows[id] }

  fun registerToolWindow(task: RegisterToolWindowTask): ToolWindow =
    synchronized(toolWindows) { ToolWindowEx(task.id).also { toolWindows[task.id] = it } }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ToolWindowManager = project.service()
  }
}

open class ToolWindow(val id: String) {
  val contentManager = ContentManager()
  var icon: Icon? = null
    private set
  var isVisible = false
    private set
  internal var hidesOnEmptyContent = true
    private set

  fun setIcon(icon: Icon) {
    this.icon = icon
  }

  fun setToHideOnEmptyContent(hide: Boolean) {
    hidesOnEmptyContent = hide
  }

  /** Shows the window, then runs [runnable]. */
  fun activate(runnable: Runnable?) {
    isVisible = true
    runnable?.run()
  }

  internal fun hide() {
    isVisible = false
  }

  companion object {
    /** A content's user data: show the content's icon on its tab. */
    @JvmField
    val SHOW_CONTENT_ICON: Key<Boolean> = Key.create("SHOW_CONTENT_ICON")
  }
}
