package com.intellij.ssh.rsync

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.ssh.RSyncUtil

/**
 * The user's rsync settings: the rsync command, the remote shell rsync runs, and rsync's options
 * (comma-separated).
 */
@Service
class RsyncService {
  var rsyncPath: String = RSyncUtil.RSYNC
  var shellPath: String = RSyncUtil.SSH
  var options: String = RSyncUtil.RSYNC_OPTIONS

  companion object {
    @JvmStatic
    fun getInstance(): RsyncService = service()
  }
}
