/*
 * Wraps another session channel factory and forwards every call to it unchanged. After a tunnel is
 * added or removed successfully, it also fires a service-view reset event through SshUiService.
 * Reads, channel creation, applyPortForwardings and disconnect pass straight through with no
 * event.
 */
package com.intellij.ssh

import com.intellij.ssh.channels.ExecChannel
import com.intellij.ssh.channels.SftpChannel
import com.intellij.ssh.channels.ShellChannel
import com.intellij.ssh.channels.SshChannel
import com.intellij.ssh.ui.SshUiService

internal class ObservedSshSessionWrapper(private val target: SshSessionChannelFactory) : SshSessionChannelFactory {

  /**
   * No reset event here, unlike the add and remove tunnel methods.
   */
  override fun applyPortForwardings() {
    target.applyPortForwardings()
  }

  @Throws(SshException::class)
  override fun addRemoteTunnel(remotePort: Int, host: String, localPort: Int) {
    target.addRemoteTunnel(remotePort, host, localPort)
    // The event fires only after the target returns; if it throws SshException, no reset is sent.
    notifyServiceViewReset()
  }

  @Throws(SshException::class)
  override fun addRemoteTunnelWithRandomRemotePort(host: String, localPort: Int): Int {
    // The port chosen by the target is returned unchanged, and the event fires just before it is
    // handed back.
    return target.addRemoteTunnelWithRandomRemotePort(host, localPort).also {
      notifyServiceViewReset()
    }
  }

  @Throws(SshException::class)
  override fun addLocalTunnel(localPort: Int, host: String, remotePort: Int) {
    target.addLocalTunnel(localPort, host, remotePort)
    notifyServiceViewReset()
  }

  @Throws(SshException::class)
  override fun addLocalTunnelWithRandomLocalPort(host: String, remotePort: Int): Int {
    return target.addLocalTunnelWithRandomLocalPort(host, remotePort).also {
      notifyServiceViewReset()
    }
  }

  /**
   * Disconnecting sends no reset event.
   */
  override fun disconnect() {
    target.disconnect()
  }

  @Throws(SshException::class)
  override fun removeLocalTunnel(port: Int) {
    target.removeLocalTunnel(port)
    notifyServiceViewReset()
  }

  @Throws(SshException::class)
  override fun removeRemoteTunnel(port: Int) {
    target.removeRemoteTunnel(port)
    notifyServiceViewReset()
  }

  /**
   * Channel creation is delegated entirely and triggers no notification.
   */
  override fun <C : SshChannel> openChannel(channelCreator: (SshSessionChannelFactory) -> C): C = target.openChannel(channelCreator)

  override fun execChannel(channelConfig: ExecChannelConfig): ExecChannel = target.execChannel(channelConfig)

  override fun sftpChannel(channelConfig: SftpChannelConfig): SftpChannel = target.sftpChannel(channelConfig)

  override fun shellChannel(channelConfig: ShellChannelConfig): ShellChannel = target.shellChannel(channelConfig)

  override val port: Int
    get() = target.port
  override val isConnected: Boolean
    get() = target.isConnected

  /**
   * The service instance is looked up on each call rather than cached.
   */
  private fun notifyServiceViewReset() = SshUiService.getInstance().sshServiceViewResetEvent()

  /**
   * The list is read from the target on each access, so it reflects tunnels added through either
   * object.
   */
  override val portForwardingList: List<String>
    get() = target.portForwardingList

  override val host: String
    get() = target.host

  override val userName: String
    get() = target.userName
}
