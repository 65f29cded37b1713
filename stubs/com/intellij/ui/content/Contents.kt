// Stands in for the host platform's tool-window contents (tabs): Content, the ContentManager holding a window's
// tabs and the selected one, and ContentFactory.
package com.intellij.ui.content

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Key
import javax.swing.Icon
import javax.swing.JComponent

class Content internal constructor(val component: JComponent, var displayName: String) {
  var description: String? = null
  var isCloseable = false
  var icon: Icon? = null
  private var helpId: String? = null
  private val userData = HashMap<Key<*>, Any?>()

  fun <T> putUserData(key: Key<T>, value: T?) {
    userData[key] = value
  }

  fun setHelpId(helpId: String) {
    this.helpId = helpId
  }
}

class ContentManager {
  private val contentList = ArrayList<Content>()
  private var selected: Content? = null
  internal val removalListeners = ArrayList<() -> Unit>()

  val contents: Array<Content> get() = contentList.toTypedArray()

  val selectedContent: Content? get() = selected

  fun setSelectedContent(content: Content) {
    selected = content
  }

  fun addContent(content: Content) {
    contentList.add(content)
  }

  /** Removes [content], selecting the last one left if it was selected; [dispose] disposes a Disposable component. */
  fun removeContent(content: Content, dispose: Boolean): Boolean {
    if (!contentList.remove(content)) return false
    if (selected == content) selected = contentList.lastOrNull()
    if (dispose) (content.component as? Disposable)?.dispose()
    removalListeners.forEach { it() }
    return true
  }
}

class ContentFactory {
  /** [isLockable] (whether the tab can be pinned) has no effect here. */
  fun createContent(component: JComponent, displayName: String, isLockable: Boolean): Content = Content(component, displayName)

  companion object {
    private val instance = ContentFactory()

    @JvmStatic
    fun getInstance(): ContentFactory = instance
  }
}
