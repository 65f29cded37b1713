/*
 * An SSH session as an interface: where it connects and as whom, whether it is connected, its
 * tunnels and the channels opened over it. Tunnels are added and removed by port, locally or
 * remotely, and each of the six tunnel methods may throw SshException.
 */
package com.intellij.ssh

import com.intellij.ssh.channels.ExecChannel
import com.intellij.ssh.channels.SftpChannel
import com.intellij.ssh.channels.ShellChannel
import com.intellij.ssh.channels.SshChannel

/**
 * An SSH session: its tunnels (port forwardings) and the channels opened over it.
 */
interface SshSessionChannelFactory {
  val host: String
  val port: Int
  val userName: String
  val isConnected: Boolean
  val portForwardingList: List<String>

  fun applyPortForwardings()

  @Throws(SshException::class)
  fun addRemoteTunnel(remotePort: Int, host: String, localPort: Int)

  @Throws(SshException::class)
  fun addRemoteTunnelWithRandomRemotePort(host: String, localPort: Int): Int

  @Throws(SshException::class)
  fun addLocalTunnel(localPort: Int, host: String, remotePort: Int)

  @Throws(SshException::class)
  fun addLocalTunnelWithRandomLocalPort(host: String, remotePort: Int): Int

  @Throws(SshException::class)
  fun removeLocalTunnel(port: Int)

  @Throws(SshException::class)
  fun removeRemoteTunnel(port: Int)

  fun disconnect()

  /**
   * The creator is handed this session and builds the channel over it; the caller gets back its
   * own channel type C.
   */
  fun <C : SshChannel> openChannel(channelCreator: (SshSessionChannelFactory) -> C): C

  fun execChannel(channelConfig: ExecChannelConfig): ExecChannel

  fun sftpChannel(channelConfig: SftpChannelConfig): SftpChannel

  fun shellChannel(channelConfig: ShellChannelConfig): ShellChannel
}
