package com.intellij.ssh

import com.intellij.execution.ExecutionException

/**
 * ssh refused the host: its key is not the one known for it.
 */
class SshRemoteHostIdentificationHasChangedException
  : ExecutionException(SshBundle.message("ssh.remote.host.identification.has.changed"))
