package com.intellij.ssh.ui

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells the SSH service view when to reset: each listener hears each reset event.
 */
@Service
class SshUiService {
  private val serviceViewResetListeners = CopyOnWriteArrayList<Runnable>()

  fun addServiceViewResetListener(listener: Runnable) {
    serviceViewResetListeners.add(listener)
  }

  fun sshServiceViewResetEvent() {
    serviceViewResetListeners.forEach { it.run() }
  }

  companion object {
    @JvmStatic
    fun getInstance(): SshUiService = service()
  }
}
