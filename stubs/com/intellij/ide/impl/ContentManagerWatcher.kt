// Stands in for the host platform's ContentManagerWatcher: it hides a tool window whose last tab is closed, unless
// the window is set not to hide on empty content.
package com.intellij.ide.impl

import com.intellij.openapi.wm.ToolWindow
import com.intellij.ui.content.ContentManager

object ContentManagerWatcher {
  @JvmStatic
  fun watchContentManager(toolWindow: ToolWindow, contentManager: ContentManager) {
    contentManager.removalListeners.add {
      if (contentManager.contents.isEmpty() && toolWindow.hidesOnEmptyContent) toolWindow.hide()
    }
  }
}
