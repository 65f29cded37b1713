package com.intellij.ssh.channels

/** A channel opened over an SSH session. */
interface SshChannel

interface ExecChannel : SshChannel

interface SftpChannel : SshChannel

interface ShellChannel : SshChannel
