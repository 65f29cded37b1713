/*
 * Tests ObservedSshSessionWrapper over a dynamic proxy of SshSessionChannelFactory that logs each
 * call into calls and, once failing is set, throws SshException. setUp installs a fresh
 * Application and counts service view resets through SshUiService. Each test then checks which
 * forwarded calls reset the view.
 */
package com.intellij.ssh

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.ssh.ui.SshUiService
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.lang.reflect.Proxy

class ObservedSshSessionWrapperTest {
  private val calls = mutableListOf<String>()
  private var resets = 0
  private var failing = false

  private val target = Proxy.newProxyInstance(javaClass.classLoader, arrayOf<Class<*>>(SshSessionChannelFactory::class.java)) { _, method, args ->
    calls += method.name + (args?.toList() ?: "")
    if (failing) throw SshException("refused")
    when (method.name) {
      "getHost" -> "example.test"
      "getPort", "addRemoteTunnelWithRandomRemotePort", "addLocalTunnelWithRandomLocalPort" -> 2222
      "getUserName" -> "user"
      "isConnected" -> true
      "getPortForwardingList" -> listOf("L:8080:localhost:80")
      else -> null
    }
  } as SshSessionChannelFactory

  private val wrapper = ObservedSshSessionWrapper(target)

  @BeforeEach
  fun setUp() {
    ApplicationManager.setApplication(Application())
    SshUiService.getInstance().addServiceViewResetListener { resets++ }
  }

  @Test
  fun `each tunnel change resets the service view once`() {
    wrapper.addRemoteTunnel(9000, "localhost", 9001)
    assertEquals(2222, wrapper.addRemoteTunnelWithRandomRemotePort("localhost", 9001))
    wrapper.addLocalTunnel(9002, "localhost", 9003)
    assertEquals(2222, wrapper.addLocalTunnelWithRandomLocalPort("localhost", 9003))
    wrapper.removeLocalTunnel(9002)
    wrapper.removeRemoteTunnel(9000)
    assertEquals(6, resets)

    // These two calls still reach the target but add no reset.
    wrapper.applyPortForwardings()
    wrapper.disconnect()
    assertEquals(6, resets)
    assertEquals(listOf("addRemoteTunnel[9000, localhost, 9001]", "addRemoteTunnelWithRandomRemotePort[localhost, 9001]",
                        "addLocalTunnel[9002, localhost, 9003]", "addLocalTunnelWithRandomLocalPort[localhost, 9003]",
                        "removeLocalTunnel[9002]", "removeRemoteTunnel[9000]", "applyPortForwardings", "disconnect"), calls)
  }

  @Test
  fun `the session's state is read through the wrapper`() {
    assertEquals(listOf("example.test", 2222, "user", true, listOf("L:8080:localhost:80")),
                 listOf(wrapper.host, wrapper.port, wrapper.userName, wrapper.isConnected, wrapper.portForwardingList))
  }

  @Test
  fun `a failing tunnel change leaves the service view alone`() {
    failing = true
    assertThrows<SshException> { wrapper.addLocalTunnel(9002, "localhost", 9003) }
    assertThrows<SshException> { wrapper.addRemoteTunnelWithRandomRemotePort("localhost", 9001) }
    // Both exceptions pass through and no reset is counted, so for these calls a reset follows
    // only a change that returns normally.
    assertEquals(0, resets)
  }
}
