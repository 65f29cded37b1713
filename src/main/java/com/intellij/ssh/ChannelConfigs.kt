package com.intellij.ssh

/** Settings of an exec channel. */
open class ExecChannelConfig

/** Settings of an SFTP channel. */
open class SftpChannelConfig

/** Settings of a shell channel. */
open class ShellChannelConfig
