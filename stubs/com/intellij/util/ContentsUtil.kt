// Stands in for the host platform's ContentsUtil: adding a tab to a content manager.
package com.intellij.util

import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager

object ContentsUtil {
  @JvmStatic
  fun addContent(manager: ContentManager, content: Content, select: Boolean) {
    manager.addContent(content)
    if (select) manager.setSelectedContent(content)
  }
}
