// Stands in for the host platform's balloon message types.
package com.intellij.openapi.ui

import com.intellij.notification.NotificationType

enum class MessageType(val notificationType: NotificationType) {
  INFO(NotificationType.INFORMATION), WARNING(NotificationType.WARNING), ERROR(NotificationType.ERROR)
}
