package com.intellij.ssh.rsync

import com.intellij.execution.configurations.PathEnvironmentVariableUtil
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import java.io.File

@Service
class RsyncStatusService {
  /**
   * Whether the rsync command of [RsyncService] is a file or is found on PATH.
   */
  fun checkIfRSyncCommandExists(): Boolean {
    val command = RsyncService.getInstance().rsyncPath
    return File(command).isFile || PathEnvironmentVariableUtil.findExecutableInPathOnAnyOS(command) != null
  }

  companion object {
    @JvmStatic
    fun getInstance(): RsyncStatusService = service()
  }
}
