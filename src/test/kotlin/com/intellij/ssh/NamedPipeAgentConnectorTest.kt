/*
 * Tests NamedPipeAgentConnector with a plain file standing at the pipe's path. standPipe lays out
 * what a query meets: zero bytes that the request overwrites, then a big-endian reply length and
 * the reply. A fresh Application is set before and after each test, and tearDown deletes the file
 * so no contents carry over between tests.
 */
package com.intellij.ssh

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.io.DataOutputStream
import java.io.File

/**
 * The tests run in a working directory of their own (see the pom), where a plain file stands at the
 * pipe's path: the request overwrites its first bytes and the agent's reply follows them.
 */
class NamedPipeAgentConnectorTest {
  private val pipe = File("\\\\.\\pipe\\openssh-ssh-agent")

  @BeforeEach
  fun setUp() = ApplicationManager.setApplication(Application())

  @AfterEach
  fun tearDown() {
    ApplicationManager.setApplication(Application())
    pipe.delete()
  }

  /**
   * requestLength has to equal the request's size, here 5 bytes (a 4-byte length and a 1-byte
   * type), so that the reply length lies right after it.
   */
  private fun standPipe(requestLength: Int, replyLength: Int, reply: ByteArray = ByteArray(0)) {
    DataOutputStream(pipe.outputStream()).use {
      it.write(ByteArray(requestLength))
      it.writeInt(replyLength)
      it.write(reply)
    }
  }

  /**
   * An identities answer that holds one key: count 1, then the blob and the comment as
   * length-prefixed strings. The tests copy only the written bytes out of the 64-byte array.
   */
  private val reply = Buffer(64).apply {
    putByte(12.toByte()) // SSH2_AGENT_IDENTITIES_ANSWER
    putInt(1)
    putString("key-blob".toByteArray())
    putString("me@host".toByteArray())
  }

  @Test
  fun `the agent's reply reaches AgentProxy`() {
    // AgentProxy's request for the identities is 5 bytes: its length and its type.
    standPipe(5, reply.length, reply.buffer.copyOf(reply.length))

    val identities = AgentProxy(NamedPipeAgentConnector.getInstance()).identities

    assertEquals(listOf("me@host"), identities.map { String(it.comment) })
    assertEquals("key-blob", String(identities.single().blob))
  }

  @Test
  fun `a reply of 2 MiB or more is rejected`() {
    // 2 * 1024 * 1024 is 2097152, the smallest length the test name calls too big, and no reply
    // bytes follow it.
    standPipe(5, 2 * 1024 * 1024)
    val request = Buffer(16).apply { putInt(1); putByte(11.toByte()) }

    assertThrows<IllegalArgumentException> { NamedPipeAgentConnector.getInstance().query(request) }
  }

  @Test
  fun `a reply cut short fails the query, and the next query opens the pipe afresh`() {
    standPipe(5, reply.length, reply.buffer.copyOf(3))
    val connector = NamedPipeAgentConnector.getInstance()
    assertThrows<AgentProxyException> { connector.query(Buffer(16).apply { putInt(1); putByte(11.toByte()) }) }

    pipe.delete()
    // The same connector then queries again against a full reply and gets the identity back, which
    // shows that the failed query left no stale pipe behind.
    standPipe(5, reply.length, reply.buffer.copyOf(reply.length))
    assertEquals(listOf("me@host"), AgentProxy(connector).identities.map { String(it.comment) })
  }

  @Test
  fun `a disposed connector is not used any more`() {
    standPipe(0, 0)
    val connector = NamedPipeAgentConnector.getInstance()
    assertEquals(true, connector.isAvailable)

    // Once the application is replaced, this connector throws IllegalStateException on both calls
    // below.
    ApplicationManager.setApplication(Application())

    assertThrows<IllegalStateException> { connector.isAvailable }
    assertThrows<IllegalStateException> { connector.query(Buffer(16)) }
  }
}
