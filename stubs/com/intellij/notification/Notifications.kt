// Stands in for the host platform's notifications. notify() keeps each notification shown, so that
// a host program (and a test) can read what was shown, its listener and its actions.
package com.intellij.notification

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.MessageType
import javax.swing.event.HyperlinkEvent

enum class NotificationType { INFORMATION, WARNING, ERROR }

class NotificationGroup private constructor() {
  fun createNotification(content: String, type: NotificationType): Notification = Notification(content, type)

  fun createNotification(content: String, type: MessageType): Notification = createNotification(content, type.notificationType)

  companion object {
    // Both factories ignore their arguments and return a group with no id, unlike the platform's,
    // whose groups keep the display id given.
    @JvmStatic
    fun toolWindowGroup(displayId: String, toolWindowId: String): NotificationGroup = NotificationGroup()

    @JvmStatic
    fun logOnlyGroup(displayId: String, title: String): NotificationGroup = NotificationGroup()
  }
}

class Notification(val content: String, val type: NotificationType) {
  var listener: NotificationListener? = null
    private set
  val actions = mutableListOf<AnAction>()
  var project: Project? = null
    private set
  var isExpired = false
    private set

  fun setListener(listener: NotificationListener): Notification = apply { this.listener = listener }

  fun addAction(action: AnAction): Notification = apply { actions.add(action) }

  fun notify(project: Project?) {
    this.project = project
    shown.add(this)
  }

  fun expire() {
    isExpired = true
  }

  companion object {
    /** Every notification shown, oldest first. */
    @JvmField
    val shown: MutableList<Notification> = java.util.Collections.synchronizedList(mutableListOf())
  }
}

interface NotificationListener {
  fun hyperlinkUpdate(notification: Notification, event: HyperlinkEvent)

  abstract class Adapter : NotificationListener {
    override fun hyperlinkUpdate(notification: Notification, event: HyperlinkEvent) {
      if (event.eventType == HyperlinkEvent.EventType.ACTIVATED) hyperlinkActivated(notification, event)
    }

    protected abstract fun hyperlinkActivated(notification: Notification, e: HyperlinkEvent)
  }
}
